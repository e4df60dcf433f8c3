/*
 * Sends a friend request for a user id, with the given text, from an io thread. The server's
 * answer is handled on the main thread: success calls addSuccess, a rejection shows a toast, and
 * an error shows its message.
 */
package dorletec.com.friendmodule.presenter;

import dorletec.com.friendmodule.contract.VerificationFriendContract;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: VerificationFriendPresenter
 */
public class VerificationFriendPresenter extends RxPresenter<VerificationFriendContract.VerificationFriendView> implements VerificationFriendContract.VerificationFriendPresenter {
    @Override
    public void addFriend(String id, String text) {
        FriendHttpUtils.requestAddFriend(id, text)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                // Progress is only hidden here; showing it is left to the caller before addFriend
                // is called.
                mView.hideProgress();
                if (baseModule.isSuccess()) {
                    mView.addSuccess();
                } else {
                    // A rejection only shows the toast "请求失败" (request failed); the view gets no
                    // callback in this case.
                    UiUtil.showToast("请求失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                // After a network error the view gets the exception message.
                mView.showError(e.getMessage());
            }
        });
    }
}
