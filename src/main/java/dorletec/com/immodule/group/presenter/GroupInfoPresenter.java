/*
 * Loads a group's details for the group info view by combining a database copy with a network
 * fetch, and also fetches the member list and leaves the group over HTTP. getGroupInfo keeps the
 * local store in step with the server: a good reply is saved, while a reply with code 10011 or a
 * result without the caller's member info deletes the cached group and posts an event_quit_group
 * UIEvent. Results reach the view through mView callbacks in each subscriber.
 */
package dorletec.com.immodule.group.presenter;

import android.text.TextUtils;

import dorletec.com.immodule.group.bean.GroupMemberListInfo;
import dorletec.com.immodule.group.contract.GroupInfoContract;
import dorletec.com.immodule.group.utils.GroupDbUtils;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupInfoPresenter extends RxPresenter<GroupInfoContract.IGroupInfoView> implements GroupInfoContract.IGroupInfoPresenter {
    @Override
    public void getGroupInfo(final String groupId) {
        Observable dbGroupData = Observable.just(groupId).map(new Func1<String, GroupInfo.DataBean>() {//获取群信息（db数据源）
            @Override
            public GroupInfo.DataBean call(String groupId) {
                return GroupDbUtils.getGroupInfo(groupId);
            }
        }).observeOn(Schedulers.io()).filter(new Func1<GroupInfo.DataBean, Boolean>() {//过滤是否满足要求
            @Override
            public Boolean call(GroupInfo.DataBean bean) {
                return bean.getMemberInfo() != null && bean.getMemberList() != null && bean.getMemberList().size() > 0 && bean.getGroupInfo() != null;
            }
        });

        Observable netGroupData = IMHttpUtils.getGroupInfo(groupId)//获取群信息（http数据源）
                .compose(mView.<GroupInfo>bind())
                .map(new Func1<GroupInfo, GroupInfo.DataBean>() {
                    @Override
                    public GroupInfo.DataBean call(GroupInfo groupInfo) {
                        GroupInfo.DataBean dataBean;
                        // A failed reply with code 10011 is handled like leaving the group: the
                        // quit event is posted, the cached group is deleted and null is emitted
                        // instead of data.
                        if(!groupInfo.isSuccess()&& TextUtils.equals(groupInfo.getCode(),"10011")){
                            new UIEvent("event_quit_group").setMessage(groupId).post();
                            GroupDbUtils.deleteGroupInfo(groupId);
                            dataBean = null;
                        }else {
                            // Copies the reply's member count into the group info before saving,
                            // so memberCount 12 sets memberNum to 12; a count of 0 leaves
                            // memberNum as received.
                            if(groupInfo.getData()!=null&&groupInfo.getData().getGroupInfo()!=null&&groupInfo.getData().getMemberCount()>0){
                                groupInfo.getData().getGroupInfo().setMemberNum(groupInfo.getData().getMemberCount());
                            }
                            GroupDbUtils.saveGroupInfo(groupInfo.getData());
                            dataBean = groupInfo.getData();
                        }
                        return dataBean ;
                    }
                });

        // The database source is passed first and the network source second; how the two are
        // merged is decided by the inherited getDataWithCache.
        getDataWithCache(dbGroupData, netGroupData)
                .subscribe(new MySubscribe<GroupInfo.DataBean>() {
                    @Override
                    public void onNext(GroupInfo.DataBean dataBean) {
                            mView.hideProgress();
                            // A null bean means no usable data, and the view learns of it through
                            // onGetGroupSetting(null), the same call made on error.
                            if(dataBean!=null){
                                GroupMemberBean groupMemberBean =  dataBean.getMemberInfo();
                                // Called before the member check, so the view gets the settings
                                // even when the caller turns out not to be a member.
                                mView.onGetGroupSetting(dataBean);
                                if(groupMemberBean!=null){
                                    mView.onGetGroupInfo(dataBean.getGroupInfo(), groupMemberBean, groupMemberBean.getIsMaster(), groupMemberBean.getUserNick(), groupMemberBean.getAvatar());
                                    mView.onGetMemberList(dataBean.getMemberList());
                                }else {
                                    mView.showError("您已不在该群！");
                                    GroupDbUtils.deleteGroupInfo(groupId);
                                    new UIEvent("event_quit_group").setMessage(groupId).post();
                                }
                            }else {
                                mView.onGetGroupSetting(null);
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        mView.showError(e.getMessage());
                        // Errors also end with onGetGroupSetting(null), so the view handles a
                        // failure the same way as an empty result.
                        mView.onGetGroupSetting(null);
                    }
                    @Override
                    public void onCompleted() {
                        // Progress is hidden here as well as in onNext, which covers a stream that
                        // completes without emitting.
                        super.onCompleted();
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getMemberList(String groupId) {
        IMHttpUtils.getGroupMemberList(groupId)
                .compose(mView.<GroupMemberListInfo>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupMemberListInfo>() {
                    @Override
                    public void call(GroupMemberListInfo memberListInfo) {
                        // A state of 1 counts as success; any other state shows the server's
                        // message.
                        if(memberListInfo.getState()==1){
                            mView.onGetMemberList(memberListInfo.getData());
                        }else {
                            mView.showError(memberListInfo.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void quitGroup(String groupId) {
        IMHttpUtils.exitGroup(groupId)
                .compose(mView.<BaseModule>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseModule>() {
                    @Override
                    public void call(BaseModule baseModule) {
                        // On success only quit() is called and hideProgress is not, while both
                        // failure paths hide progress before showing the error.
                        if(baseModule.isSuccess()){
                            mView.quit();
                        }else {
                            mView.hideProgress();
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
