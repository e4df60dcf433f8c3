/*
 * Drives a group-member screen: it loads a group's members, creates a group, and removes or adds
 * members, reporting each result to the view held in the inherited `mView`. Every method builds
 * the same Rx chain. It takes an `IMHttpUtils` request, ties it to the view's lifecycle through
 * `mView.bind()`, runs the request on the io scheduler and delivers the result on the Android main
 * thread. The network-error path hides progress and shows the throwable's message. Each method
 * dereferences `mView` straight away, so a view must be attached before any call.
 */
package dorletec.com.immodule.group.presenter;

import android.text.TextUtils;

import dorletec.com.immodule.group.bean.GroupMemberListInfo;
import dorletec.com.immodule.group.bean.UpdateGroupInfo;
import dorletec.com.immodule.group.contract.MemberListContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MemberListPresenter extends RxPresenter<MemberListContract.IMemberListView>
        implements MemberListContract.IMemberListPresenter {

    /**
     * The `type` argument chooses the output: exactly "add" yields only the member user ids
     * through `onGetChoosedMembers`, and any other value, null included, passes the full member
     * beans to `onGetMemberList`.
     */
    @Override
    public void getMemberList(final String groupId, final String type) {
        mView.hideProgress();
        IMHttpUtils.getGroupMemberList(groupId)
                .compose(mView.<GroupMemberListInfo>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupMemberListInfo>() {
                    @Override
                    public void call(GroupMemberListInfo memberListInfo) {
                        // Success here means `getState() == 1`, unlike the other methods, which
                        // ask `isSuccess()`; any other state shows the server message.
                        if (memberListInfo.getState() == 1) {
                            if (TextUtils.equals(type, "add")) {
                                // In "add" mode a null data list produces no view callback at all.
                                if (memberListInfo.getData() != null) {
                                    // Members with user ids u1 and u2 become ["u1", "u2"], in
                                    // server order.
                                    List<String> memberList = new ArrayList<>();
                                    for (GroupMemberBean member : memberListInfo.getData()) {
                                        memberList.add(member.getUserId());
                                    }
                                    mView.onGetChoosedMembers(memberList);
                                }
                            } else {
                                // The data goes to the view as received, so the view may get null.
                                mView.onGetMemberList(memberListInfo.getData());
                            }
                        } else {
                            mView.hideProgress();
                            mView.showError(memberListInfo.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.hideProgress();
                        mView.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Joins the selected user ids into one comma-separated string for the create request.
     * ["a","b","c"] becomes "a,b,c", and an empty list sends "".
     */
    @Override
    public void createGroup(List<String> memberList) {
        mView.showProgress();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            result.append(memberList.get(i));
            // Appends the separator after every element except the last index, so there is no
            // trailing comma.
            if (i != memberList.size() - 1){
                result.append(",");
            }
        }
        IMHttpUtils.createGroup(result.toString())
                .compose(mView.<UpdateGroupInfo>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateGroupInfo>() {
                    @Override
                    public void call(UpdateGroupInfo updateGroupInfo) {
                        mView.hideProgress();
                        // On success, `getData()` is read without a null check, so a successful
                        // reply must carry data.
                        if (updateGroupInfo.isSuccess()){
                            String avatar = "";
                            // An empty avatar path stays "" rather than being turned into a URL by
                            // `BaseImageUtils.getImageUrl`.
                            if (!TextUtils.isEmpty(updateGroupInfo.getData().getAvatar())){
                                avatar = BaseImageUtils.getImageUrl(updateGroupInfo.getData().getAvatar());
                            }
                            mView.createGroupSuccess(updateGroupInfo.getData().getId(), updateGroupInfo.getData().getName(), avatar);
                        }else {
                            mView.showError(updateGroupInfo.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.hideProgress();
                        mView.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Sends the comma-joined ids of the members to remove, as in `createGroup`. A success reply
     * only calls `success()`, so the view must refresh itself.
     */
    @Override
    public void removeMember(String groupId, List<String> memberList) {
        mView.showProgress();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            result.append(memberList.get(i));
            if (i != memberList.size() - 1){
                result.append(",");
            }
        }
        IMHttpUtils.removeGroupMembers(groupId, result.toString())
                .compose(mView.<BaseModule>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseModule>() {
                    @Override
                    public void call(BaseModule baseModule) {
                        mView.hideProgress();
                        if (baseModule.isSuccess() ){
                            mView.success();
                        }else {
                            mView.showError(baseModule.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.hideProgress();
                        mView.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Mirrors `removeMember`, with the same id joining and result handling, but calls the
     * add-members request.
     */
    @Override
    public void addMember(String groupId, List<String> memberList) {
        mView.showProgress();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            result.append(memberList.get(i));
            if (i != memberList.size() - 1){
                result.append(",");
            }
        }
        IMHttpUtils.addGroupMembers(groupId, result.toString())
                .compose(mView.<BaseModule>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseModule>() {
                    @Override
                    public void call(BaseModule baseModule) {
                        mView.hideProgress();
                        if (baseModule.isSuccess() ){
                            mView.success();
                        }else {
                            mView.showError(baseModule.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.hideProgress();
                        mView.showError(throwable.getMessage());
                    }
                });
    }
}
