/*
 * Loads one friend's profile, and the pictures from their friend circle, for the profile view.
 * getFriendInfo builds a database read and a server request, then passes both to the inherited
 * getDataWithCache. Every record that method emits reaches infoSuccess, and each server record is
 * also written back to the database. getFriendCirclePic fetches a packed picture string, splits it
 * with BaseImageUtils and gives the list to the view. The server requests are bound to the view
 * through mView.bind(); the database read is not.
 */
package dorletec.com.friendmodule.friendinfo.presenter;

import android.text.TextUtils;

import dorletec.com.friendmodule.bean.PicData;
import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.friendinfo.contract.FriendInfoContract;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.db.FriendInformation;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FriendInfoPresenter extends RxPresenter<FriendInfoContract.IView> implements FriendInfoContract.IPresenter {
    @Override
    public void getFriendInfo(String friendId) {
        // Progress is shown before either source is read, and is hidden in onNext or onError of
        // the combined stream.
        mView.showProgress();

        // A record found in the database is flagged with setFriend(true) before it is emitted; the
        // server record is not flagged here.
        Observable<FriendList> cacheObservable = Observable.just(friendId)
                .map(new Func1<String, FriendList>() {
                    @Override
                    public FriendList call(String s) {
                        FriendList friendList = FriendDbUtils.getFriendInfoObservable(s);
                        if (friendList != null) {
                            friendList.setFriend(true);
                        }
                        return friendList;
                    }
                })
                .observeOn(Schedulers.io())
                .filter(new Func1<FriendList, Boolean>() {
                    @Override
                    public Boolean call(FriendList friendList) {
                        return friendList != null;
                    }
                });

        // The server reply is mapped to its data record, and a null reply maps to a null record.
        Observable<FriendList> remoteObservable = FriendHttpUtils.getFriendInfo(friendId)
                .compose(mView.bind())
                .map(new Func1<FriendInformation, FriendList>() {
                    @Override
                    public FriendList call(FriendInformation friendInformation) {
                        FriendList friendInfoNet = null;
                        if (friendInformation != null) {
                            // A state other than 1 sends the server message to error, but the
                            // reply's data is still passed on to the subscriber.
                            if (friendInformation.getState() != 1) {
                                mView.error(friendInformation.getMessage());
                            }
                            friendInfoNet = friendInformation.getData();
                        }
                        return friendInfoNet;
                    }
                })
                .doOnNext(new Action1<FriendList>() {
                    @Override
                    public void call(FriendList friendList) {
                        // Each mapped server record, null included, is given to saveFriendInfo
                        // under friendId before it reaches the subscriber.
                        FriendDbUtils.saveFriendInfo(friendId, friendList);
                    }
                });


        getDataWithCache(cacheObservable, remoteObservable)
                .subscribe(new MySubscribe<FriendList>() {
                    @Override
                    public void onNext(FriendList friendList) {
                        // Progress is hidden for every emitted record; a null record skips
                        // infoSuccess.
                        mView.hideProgress();
                        if (friendList != null) {
                            mView.infoSuccess(friendList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, progress is hidden and the exception message is passed to
                        // error.
                        if (mView != null) {
                            mView.hideProgress();
                            mView.error(e.getMessage());
                        }
                    }
                });
    }

    public void getFriendCirclePic(String friendId) {
        // The request is bound to the view, runs on an IO thread and reports on the main thread.
        FriendHttpUtils.picsFriendCircle(friendId)
                .compose(mView.bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<PicData>() {
                    @Override
                    public void onNext(PicData picData) {
                        // Progress is hidden for any reply. A success with no data or with an
                        // empty pics string makes no friendCirclePics call, and a failure sends
                        // the server message to error.
                        mView.hideProgress();
                        if (picData.isSuccess()) {
                            if (picData.getData() != null) {
                                String pics = picData.getData().getPics();
                                if (!TextUtils.isEmpty(pics)) {
                                    List<String> list = BaseImageUtils.getImageIdList(pics);
                                    mView.friendCirclePics(list);
                                }
                            }
                        } else {
                            mView.error(picData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                });
    }
}
