/*
 * Loads the full member list of one group for a view that shows every member. It uses the same Rx
 * chain as the other presenters: an `IMHttpUtils` request bound to the view's lifecycle, run on io
 * and observed on the main thread. Only `onNext` is overridden, so errors and completion fall to
 * `MySubscribe`'s own handling.
 */
package dorletec.com.immodule.group.presenter;

import dorletec.com.immodule.group.bean.GroupMemberListInfo;
import dorletec.com.immodule.group.contract.ShowAllGroupMemberContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowAllGroupMemberPresenter extends RxPresenter<ShowAllGroupMemberContract.IShowAllGroupMemberView> implements ShowAllGroupMemberContract.IShowAllGroupMemberPresenter{
    @Override
    public void getAllGroupMember(final String groupId) {
        IMHttpUtils.getGroupMemberList(groupId)
                .compose(mView.<GroupMemberListInfo>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<GroupMemberListInfo>() {
                    @Override
                    public void onNext(GroupMemberListInfo groupMemberListInfo) {
                        // A null response is dropped without any view callback. A non-success
                        // reply shows the server message instead of the list.
                        if (groupMemberListInfo != null){
                            if (groupMemberListInfo.isSuccess()){
                                mView.onGetAllGroupMember(groupMemberListInfo.getData());
                            }else{
                                mView.showError(groupMemberListInfo.getMessage());
                            }
                        }
                    }
                });
    }
}
