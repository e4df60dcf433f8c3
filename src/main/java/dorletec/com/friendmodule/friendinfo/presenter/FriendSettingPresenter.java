/*
 * Sends a friend's settings (memo, label, the boolean flags and stealth) to the server in one
 * request and handles the reply on the main thread. On success it posts named UIEvent messages. A
 * removal also posts a delete event carrying the friend id and calls delSuccess. A failure shows a
 * toast only when the call was a removal.
 */
package dorletec.com.friendmodule.friendinfo.presenter;

import dorletec.com.friendmodule.friendinfo.contract.FriendSettingContacts;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendSettingPresenter extends RxPresenter<FriendSettingContacts.FriendSettingView> implements FriendSettingContacts.FriendSettingPresenter {
    /**
     * 设置好友信息
     *
     * @param friendId    好友id
     * @param isDelete    解除好友
     */
    @Override
    public void set(final String friendId, String friendMemo, String friendLabel, boolean isTop, boolean isBlacklist, boolean isMute, final boolean isDelete, String stealth, boolean authentication, boolean isDeleteTalk) {
        // Progress is shown before the request and is hidden in both onNext and onError.
        mView.showProgress();
        FriendHttpUtils.setFriendInfo(friendId, friendMemo, friendLabel, isTop, isBlacklist, isMute, isDelete, stealth, authentication, isDeleteTalk)
                .subscribeOn(Schedulers.io())
                .compose(mView.bind())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModel) {
                        mView.hideProgress();
                        if (baseModel.isSuccess()) {
                            // For a removal, the list refresh event and the delete event are
                            // posted before delSuccess is called.
                            if (isDelete) {
                                new UIEvent("event_friend_list_refresh").post();
                                new UIEvent("event_delete_friend").setMessage(friendId).post();
                                mView.delSuccess();
                            }
                            // These two events follow every successful call, a removal included,
                            // so a removal posts the list refresh event twice.
                            new UIEvent("event_change_friend_memo").post();
                            new UIEvent("event_friend_list_refresh").post();
                        } else {
                            // A failed call that is not a removal gives no feedback beyond hiding
                            // the progress.
                            if (isDelete) {
                                UiUtil.showToast("删除失败");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onError hides progress only after super.onError has run.
                        mView.hideProgress();
                    }
                });
    }
}
