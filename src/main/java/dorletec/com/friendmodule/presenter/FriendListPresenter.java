/*
 * Loads the friend list in three ways and checks for pending friend requests. getFriendList emits
 * the cached database list first and the network list after it. getFriendListFromDb uses the
 * database and falls back to getFriendList when the cache is empty. getFriendListFromNet skips the
 * cache. Every network path reads the body on IO, parses it into FriendListData, and saves a
 * successful list through FriendDbUtils before passing it to the view on the main thread.
 */
package dorletec.com.friendmodule.presenter;

import dorletec.com.friendmodule.bean.FriendListData;
import dorletec.com.friendmodule.contract.FriendListContract;
import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.bean.FriendRequestCountBean;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FriendListPresenter extends RxPresenter<FriendListContract.IFriendListView> implements FriendListContract.IFriendListPresenter{


    /**
     * 获取好友列表
     *
     * @param name 备注名称
     */
    @Override
    public void getFriendList(String name) {
        // 先从数据库加载，然后联网查询
        Observable.concat(
                Observable.create(new Observable.OnSubscribe<List<FriendList>>() {
                    // The cached list is emitted only when it is non-empty, and onCompleted is
                    // always called. concat subscribes to the network request only after this
                    // completes, so the cache is always read first.
                    @Override
                    public void call(Subscriber<? super List<FriendList>> subscriber) {
                        List<FriendList> friendLists = FriendDbUtils.getFriendList();
                        if (friendLists.size() > 0) {
                            subscriber.onNext(friendLists);
                        }
                        subscriber.onCompleted();
                    }
                }).observeOn(Schedulers.io()),
                 FriendHttpUtils.getFriendList(name)
                        .observeOn(Schedulers.io())
                        .map(new Func1<ResponseBody, List<FriendList>>() {
                            @Override
                            public List<FriendList> call(ResponseBody responseBody) {
                                String res = null;
                                try {
                                    // A failure reading the body is rethrown unchecked, which ends
                                    // the stream in onError.
                                    res = responseBody.string();
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }

                                // Only a non-null, successful response with data is saved and
                                // returned. Otherwise null is emitted, and onNext ignores it apart
                                // from hiding progress.
                                FriendListData friendListData = GsonUtils.parseJsonWithGson(res,FriendListData.class);
                                List<FriendList> friendLists = null;
                                if (friendListData != null && friendListData.isSuccess()
                                        && friendListData.getData() != null
                                        ) {
                                    // 存储到数据库
                                    FriendDbUtils.saveFriendsList(friendListData.getData());
                                    friendLists = friendListData.getData();
                                }
                                return friendLists;
                            }
                        })
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<FriendList>>() {
                    @Override
                    public void onNext(List<FriendList> friendLists) {
                        mView.hideProgress();
                        if (friendLists != null) {
                            mView.onGetFriendList(friendLists);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the error path checks mView for null.
                        if (mView != null) {
                            mView.hideProgress();
                            mView.error(e.getMessage());

                        }
                    }
                });
    }

    /**
     * 从数据库获取好友列表，数据库为空时联网获取
     *
     * @param name 备注名称
     */
    @Override
    public void getFriendListFromDb(String name) {

        Observable.create(new Observable.OnSubscribe<List<FriendList>>() {
            @Override
            public void call(Subscriber<? super List<FriendList>> subscriber) {
                // Unlike getFriendList, an empty list is emitted here and only null is skipped, so
                // onNext can choose the network fallback.
                List<FriendList> friendLists = FriendDbUtils.getFriendList();
                if (friendLists != null) {
                    subscriber.onNext(friendLists);
                }
                subscriber.onCompleted();
                 }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<FriendList>>() {
                    @Override
                    public void onNext(List<FriendList> friendLists) {
                        mView.hideProgress();
                        // An empty list calls getFriendList(""), which reads the database again
                        // and then asks the server. If the database returned null, nothing is
                        // emitted and neither branch runs.
                        if ( friendLists != null && friendLists.size() > 0) {
                            mView.onGetFriendList(friendLists);
                        } else {
                            getFriendList("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.hideProgress();
                            mView.error(e.getMessage());

                        }
                    }
                });
    }


    @Override
    public void getFriendListFromNet(String memoName) {
        // Network only: the same parse-and-save mapping as in getFriendList runs on IO, with no
        // cached emission first.
        FriendHttpUtils.getFriendList(memoName)
                .observeOn(Schedulers.io())
                .map(new Func1<ResponseBody, List<FriendList>>() {
                    @Override
                    public List<FriendList> call(ResponseBody responseBody) {
                        String res = null;
                        try {
                            res = responseBody.string();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }

                        FriendListData friendListData = GsonUtils.parseJsonWithGson(res,FriendListData.class);
                        List<FriendList> friendLists = null;
                        if (friendListData != null && friendListData.isSuccess()
                                && friendListData.getData() != null
                                ) {
                            // 存储到数据库
                            FriendDbUtils.saveFriendsList(friendListData.getData());
                            friendLists = friendListData.getData();
                        }
                        // null is returned when the response failed or had no data, and onNext
                        // then only hides progress.
                        return friendLists;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<FriendList>>() {
                    @Override
                    public void onNext(List<FriendList> friendLists) {
                        mView.hideProgress();
                        if (friendLists != null) {
                            mView.onGetFriendList(friendLists);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.hideProgress();
                            mView.error(e.getMessage());

                        }
                    }
                });

    }

    /**
     * 获取是否有新的好友请求
     */
    @Override
    public void getRequestCount(){
        FriendHttpUtils.getRequestCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<FriendRequestCountBean>() {
                    @Override
                    public void onNext(FriendRequestCountBean requestCountBean) {
                        // A null bean causes no view callback.
                        if(requestCountBean != null){
                            int data = requestCountBean.getData();
                            if(data == 0){
                                //将数据库内的好友请求全部改为已查看；
                                FriendDbUtils.setAllFriendRequestRead();
                            }
                            // A nonzero count, such as 3, leaves the database unchanged and passes
                            // 3 to requestSuccess.
                            mView.requestSuccess(data);
                        }
                    }
                });
    }
}
