/*
 * Loads the user's group list for GroupListView, choosing the source by network availability. When
 * offline it reads cached groups from FriendDbUtils; when online it requests them with
 * FriendHttpUtils.getGroupList, subscribed on IO and observed on the main thread. Progress is
 * shown first and hidden on every path, and state 1 is treated as success.
 */
package dorletec.com.friendmodule.presenter;

import dorletec.com.friendmodule.contract.GroupListContract;
import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.db.GroupListBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.NetworkUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupListPresenter extends RxPresenter<GroupListContract.IGroupListView> implements GroupListContract.IGroupListPresenter{

    /**
     * 获取群组列表，无网络时从数据库加载
     *  @param name  群名
     */
    public void getGroupList(String name) {
        mView.showProgress();
        // The source is fixed here: the offline branch never calls the server, and the online
        // branch never reads the database, even when the request fails.
        if(! NetworkUtils.isAvailable(CoreLib.getContext())){

            List<GroupInfo.DataBean.GroupInfoBean> groupFilesInfo = FriendDbUtils.getGroupList();
            mView.hideProgress();
            if(groupFilesInfo != null && groupFilesInfo.size() > 0){
                mView.onGetGroupList(groupFilesInfo);
            }else{
                // A null or empty cache still gives the view an empty list, never null.
                mView.onGetGroupList(new ArrayList<GroupInfo.DataBean.GroupInfoBean>());
            }
        }else{
            // The request goes through the view's bind() transformer before its threads are set.
            FriendHttpUtils.getGroupList(name)
                    .compose(mView.<GroupListBean>bind())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscribe<GroupListBean>() {
                        @Override
                        public void onNext(GroupListBean groupListBean) {
                            mView.hideProgress();
                            // Any state other than 1 shows the server's message instead of a list.
                            if (groupListBean.getState() == 1) {
                                mView.onGetGroupList(groupListBean.getData());
                            } else {
                                mView.showError(groupListBean.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.hideProgress();
                            mView.showError(e.getMessage());
                        }
                    });
        }

    }

}
