/*
 * Handles friend requests this user has received. getRequestList builds two sources, a locally
 * stored list and a network list that also refreshes the local copy, and passes both to
 * getDataWithCache. agreeAdd answers one request, marks it read locally and posts a UI event;
 * delFriend removes a friend and posts its own event. Both pass pos and the id back so the view
 * can update that row.
 */
package dorletec.com.friendmodule.presenter;

import dorletec.com.friendmodule.bean.NewsFriendBean;
import dorletec.com.friendmodule.contract.NewsFriendContract;
import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @ClassName: NewsFriendPresenter
 * @Description:被加好友
 */
public class NewsFriendPresenter extends RxPresenter<NewsFriendContract.INewsFriendView> implements NewsFriendContract.INewsFriendPresenter {

    @Override
    public void getRequestList() {
        // The emitted string is only a trigger; the map ignores it and reads the stored request
        // list.
        Observable<List<NewsFriendBean.DataBean>> cacheObj = Observable.just("").map(new Func1<String, List<NewsFriendBean.DataBean>>() {
            @Override
            public List<NewsFriendBean.DataBean> call(String s) {
                return FriendDbUtils.getNewsFriendList();
            }
        }).observeOn(Schedulers.io()).filter(new Func1<List<NewsFriendBean.DataBean>, Boolean>() {
            @Override
            public Boolean call(List<NewsFriendBean.DataBean> s) {
                // A null or empty stored list is dropped, so the cache source then completes
                // without emitting anything.
                return s != null && s.size() > 0;
            }
        });


        // The request passes through the view's bind() transformer before it is mapped.
        Observable<List<NewsFriendBean.DataBean>> netObj = FriendHttpUtils.requsetList().compose(mView.bind()).
                map(new Func1<NewsFriendBean, List<NewsFriendBean.DataBean>>() {
                    @Override
                    public List<NewsFriendBean.DataBean> call(NewsFriendBean newsFriendBean) {
                        // The list is stored before it is returned, so the next call's cache
                        // source reads the list just fetched. A response with no data maps to null
                        // and stores nothing.
                        if (newsFriendBean != null && newsFriendBean.getData() != null) {
                            FriendDbUtils.saveNewsFriendList(newsFriendBean.getData());
                            return newsFriendBean.getData();
                        }
                        return null;
                    }
                });
        getDataWithCache(cacheObj, netObj).subscribe(new MySubscribe<List<NewsFriendBean.DataBean>>() {
            @Override
            public void onNext(List<NewsFriendBean.DataBean> dataBeanList) {
                mView.requestSuccess(dataBeanList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(null!=mView){
                    mView.error(e.getMessage());
                }

            }
        });
    }

    /**
     * isAgree is only sent to the server; on success the request is marked read locally whether it
     * was accepted or refused.
     */
    @Override
    public void agreeAdd(final int pos, final String requestId, boolean isAgree) {
        FriendHttpUtils.receiveRequestAddFriend(requestId, isAgree)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule.isSuccess()) {
                            FriendDbUtils.setFriendRequestRead(requestId, true);
                            // Carries the request id and isRead=true so other listeners can mark
                            // the same request as read.
                            new UIEvent("event_agree_friend_request").setMessage(requestId).putExtra("isRead", true).post();
                            mView.addSuccess(pos, requestId);
                        } else {
                            mView.addError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(null!=mView){
                            mView.addError();
                        }

                    }
                });
    }

    /**
     * No onError override here, so network errors get only MySubscribe's default handling and the
     * view is not told.
     */
    @Override
    public void delFriend(final int pos, final String friendId) {
        FriendHttpUtils.delFriend(friendId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                if (baseModule.isSuccess()) {
                    new UIEvent("event_add_friend_request").setMessage(friendId).putExtra("isRead", true).post();
                    mView.delSuccess(pos, friendId);
                } else {
                    // A rejected delete shows the server's own message.
                    mView.error(baseModule.getMessage());
                }

            }
        });
    }
}
