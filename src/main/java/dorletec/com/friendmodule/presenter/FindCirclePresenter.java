/*
 * Backs the find-groups screen with two requests, both subscribed on IO and observed on the main
 * thread. search pages through groups returned by searchNotMeGroup, and randomGroup fetches
 * recommended groups. On every path the list callback runs once, with the list on success or null
 * otherwise, and failures also show a message.
 */
package dorletec.com.friendmodule.presenter;

import dorletec.com.friendmodule.bean.FindGroup;
import dorletec.com.friendmodule.bean.GroupData;
import dorletec.com.friendmodule.bean.SearchGroup;
import dorletec.com.friendmodule.contract.FindCircleContract;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：发现圈组
 */

public class FindCirclePresenter extends RxPresenter<FindCircleContract.FindCircleView> implements FindCircleContract.Presenter{
    @Override
    public void search(String name, int pageNumber, int pageSize) {

        FriendHttpUtils.searchNotMeGroup(name,pageNumber,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<SearchGroup>() {
                    @Override
                    public void onNext(SearchGroup group) {
                        // A null response, a response with success false and a thrown error all
                        // pass null to mView.success and then show an error.
                        if(group != null){
                            if(group.isSuccess()){
                                // SearchGroup wraps the page, so the list is reached through
                                // getData().getList() and passed on as is.
                                List<GroupData> list =group.getData().getList();
                                mView.success(list);
                            }else {
                                mView.success(null);
                                mView.showError(group.getMessage());
                            }
                        }else {
                            mView.success(null);
                            mView.showError("网络异常，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The fixed network-error text is shown here instead of e.getMessage().
                        mView.success(null);
                        mView.showError("网络异常，请重试");
                    }
                });
    }

    @Override
    public void randomGroup(int num) {
        FriendHttpUtils.randomGroup(num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<FindGroup>() {
                    @Override
                    public void onNext(FindGroup group) {

                        if(group != null){
                            if(group.isSuccess()){
                                // FindGroup's getData() is the list itself, with no paging wrapper
                                // like SearchGroup's.
                                List<GroupData> list =group.getData();
                                mView.randomSuccess(list);
                            }else {
                                mView.randomSuccess(null);
                                mView.showError(group.getMessage());
                            }
                        }else {
                            mView.randomSuccess(null);
                            mView.showError("网络异常，请重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.randomSuccess(null);
                        // Unlike search, this shows the raw exception message.
                        mView.showError(e.getMessage());
                    }
                });
    }
}
