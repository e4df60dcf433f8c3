/*
 * Fetches a group's member list over HTTP and passes it to the view with the current user removed,
 * so the user cannot pick themselves. The request runs on an IO thread and results arrive on the
 * main thread. A non-success state and a thrown error both end in showError with the relevant
 * message.
 */
package dorletec.com.immodule.presenter;

import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.contract.ChooseAtMemContract;
import dorletec.com.immodule.group.bean.GroupMemberListInfo;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseAtMemPresenter extends RxPresenter<ChooseAtMemContract.IChooseAtMemView> implements ChooseAtMemContract
        .IChooseAtMemPresenter {
    @Override
    public void getMemberList(String groupId) {
        IMHttpUtils.getGroupMemberList(groupId)
                .compose(mView.bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupMemberListInfo>() {
                    @Override
                    public void call(GroupMemberListInfo groupMemberListInfo) {
                        List<GroupMemberBean> listMember = groupMemberListInfo.getData();
                            // A state of 1 is treated as success. Any other value shows the
                            // server's message, and the member list is not delivered.
                            if (groupMemberListInfo.getState() == 1) {
                                //过滤掉自己
                                if (listMember != null && listMember.size() > 0) {
                                    // Only the first entry whose user id equals the current user's
                                    // id is removed. For example, with members A, self, B the
                                    // index found is 1 and the view receives A, B.
                                    int selfIndex = -1;
                                    for (int i = 0; i < listMember.size(); i++) {
                                        if (TextUtils.equals(listMember.get(i).getUserId(), CmeIM.getInstance()
                                                .getCurrentUserId())) {
                                            selfIndex = i;
                                            break;
                                        }
                                    }
                                    if (selfIndex >= 0) {
                                        listMember.remove(selfIndex);
                                    }
                                }
                                // Also reached with a null or empty list, which is passed on
                                // unchanged.
                                mView.onGetMemberList(listMember);
                            } else {
                                mView.showError(groupMemberListInfo.getMessage());
                            }
                        }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures reach the view only as the throwable's
                        // message text.
                        mView.showError(throwable.getMessage());
                    }
                });
    }
}
