/*
 * Presenter for the main circle feed. Loading concatenates a database cache read with a network
 * fetch, so with caching on the view can get the cached feed first and then the fresh one, and the
 * network result is written back to the cache. Like, unlike, comment and delete calls go to the
 * server through the circle HTTP helper and, on a success flag, call the view with the caller's
 * list position and id; most of them also update the local database. It also fetches push messages
 * and reads the unread dynamic record after a delay.
 */
package dorletec.com.friendcirclemodule.friendcircle.presenter;

import android.text.TextUtils;

import dorletec.com.friendcirclemodule.friendcircle.bean.ChangeRemarks;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleDomain;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendComment;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushData;
import dorletec.com.friendcirclemodule.friendcircle.contact.IntelligentCircleView;
import dorletec.com.friendcirclemodule.utils.CircleDBManger;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.FriendCircleDynamic;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.manager.DbManager;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IntelligentCirclePresenter extends RxPresenter<IntelligentCircleView.IntelligentView> implements IntelligentCircleView.IntelligentCirclePresenter {

    @Override
    public void loadFriendCircleDatas(String userId, String aid, int pullMode, int cacheMode) {

        // Cache source: emits the stored feed only if one exists, then completes in both cases, so
        // concat moves on to the network source even when the cache is empty.
        Observable<FriendCircleDomain.DataBean> cacheObservable = Observable.create(new Observable.OnSubscribe<FriendCircleDomain.DataBean>() {
            @Override
            public void call(Subscriber<? super FriendCircleDomain.DataBean> subscriber) {
                //读取数据库数据
                FriendCircleDomain.DataBean circleData = CircleDBManger.getCircleData();
                if (circleData != null) {
                    LogUtils.i("读取数据库==" + circleData.toString());
                    subscriber.onNext(circleData);
                }
                subscriber.onCompleted();
            }
        }).observeOn(Schedulers.io()).filter(new Func1<FriendCircleDomain.DataBean, Boolean>() {
            @Override
            public Boolean call(FriendCircleDomain.DataBean albums) {
                return cacheMode == 1;
            }
        });


        // Network source: maps the response to its data bean, or to null when the response is
        // missing, unsuccessful or has no data; that null reaches onNext and becomes the failure
        // callback.
        Observable<FriendCircleDomain.DataBean> networkObservable = CircleHttpUtils.getFriendCircleList(userId, aid, pullMode).observeOn(Schedulers.io()).map(new Func1<FriendCircleDomain, FriendCircleDomain.DataBean>() {
            @Override
            public FriendCircleDomain.DataBean call(FriendCircleDomain circleDomain) {
                FriendCircleDomain.DataBean data = null;
                if (circleDomain != null && circleDomain.isSuccess() && circleDomain.getData() != null) {
                    // Only cacheMode 1 writes fresh data back, keeping the cache filled for the
                    // next load in that mode.
                    if (cacheMode == 1) {
                        CircleDBManger.saveCircleData(circleDomain.getData());
                    }
                    data = circleDomain.getData();
                }
                return data;
            }
        });
        // concat subscribes to the network source only after the cache completes. Example:
        // cacheMode 1 with a stored feed and an unsuccessful response gives getFriendCircleDate
        // with the cached bean, then onGetFriendCircleDateFail; cacheMode 0 gives just the network
        // result.
        Observable.concat(cacheObservable, networkObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<FriendCircleDomain.DataBean>() {
                    @Override
                    public void onNext(FriendCircleDomain.DataBean responseResult) {
                        // Progress is hidden on every emission, so a cached item already clears it
                        // before the network answers.
                        mView.hideProgress();
                        if (responseResult != null) {
                            mView.getFriendCircleDate(responseResult);
                        } else {
                            mView.onGetFriendCircleDateFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        if (mView != null) {
                            mView.onGetFriendCircleDateFail();
                        }
                    }

                });
    }


    @Override
    public void setGood(int position, String aid) {
        // Only a true success flag reaches the view; a false flag does nothing, and no onError
        // override is given here.
        CircleHttpUtils.goodFriendCircle(aid).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                if(baseModule.isSuccess()){
                    mView.goodSuccess(position, aid);
                }
            }
        });


    }

    @Override
    public void comment(final int position, final String aid, String content, String replyUserId, final String replyMemoName) {
        LogUtils.i("onCommented position==  " + position + "  aid:  " + aid);
        CircleHttpUtils.commentFriendCircle(aid, replyUserId, content).subscribe(new MySubscribe<ChangeRemarks>() {
            @Override
            public void onNext(ChangeRemarks changeRemarks) {
                if (changeRemarks.isSuccess() && changeRemarks.getData() != null) {
                    FriendComment friendComments = changeRemarks.getData();
                    FriendList friend = DbManager.getFriend(CoreLib.getCurrentUserId());
                    // The commenter's display name is the memo name of the current user's own
                    // entry in the friend table when present, otherwise the current user name.
                    String memoName = friend != null ? friend.getMemoName() : CoreLib.getCurrentUserName();
                    friendComments.setMemoName(memoName);
                    // With no reply target the reply fields are set to the current user, so a
                    // top-level comment has a replyUserId equal to the commenter's own id.
                    if (!TextUtils.isEmpty(replyUserId)) {
                        friendComments.setReplyMemoName(replyMemoName);
                        friendComments.setReplyUserId(replyUserId);
                    } else {
                        //自己的名字
                        friendComments.setReplyMemoName(memoName);
                        friendComments.setReplyUserId(CoreLib.getCurrentUserId());
                    }
                    //保存数据库
                    CircleDBManger.saveComment(friendComments);
                    LogUtils.i("xiaoming", aid);
                    mView.onCommentSuccess(position, aid, friendComments);

                } else {
                    // A failed comment shows the server's message as a toast and never calls the
                    // view.
                    UiUtil.showToast(changeRemarks.getMessage());

                }
            }
        });


    }

    @Override
    public void cancelGood(final int position, final String aid) {
        CircleHttpUtils.cancelGood(aid).subscribe(new MySubscribe<ChangeRemarks>() {
            @Override
            public void onNext(ChangeRemarks changeRemarks) {
                if (changeRemarks.isSuccess()) {
                    // The view is updated before the stored like for this post id is deleted; a
                    // failed request changes neither.
                    mView.cancelGoodSuccess(position, aid);
                    //删除数据库中的点赞
                    CircleDBManger.deleteCircleZan(aid);

                }

            }
        });


    }

    @Override
    public void deleteComment(final int position, final String aid) {
        // Here aid is the comment id, as the interface names it, and the same value keys both the
        // database delete and the view callback.
        CircleHttpUtils.delComments(aid).subscribe(new MySubscribe<ChangeRemarks>() {
            @Override
            public void onNext(ChangeRemarks changeRemarks) {
                if (changeRemarks.isSuccess()) {
                    //删除数据库中的评论
                    CircleDBManger.deleteComment(aid);
                    mView.deleteCommentSuccess(position, aid);
                }
            }
        });


    }

    @Override
    public void deleteItem(final int position, final String aid) {

        CircleHttpUtils.delFriendCircle(aid).subscribe(new MySubscribe<ChangeRemarks>() {
            @Override
            public void onNext(ChangeRemarks changeRemarks) {
                if (changeRemarks.isSuccess()) {
                    mView.delItemSuccess(position, aid);
                    //删除数据库中的消息
                    CircleDBManger.deleteItem(aid);
                }

            }
        });
    }

    public void pushMsgList() {
        CircleHttpUtils.pushMsgList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<PushData>() {
            @Override
            public void onNext(PushData pushData) {
                List<PushData.DataBean> pushList = pushData.getData();
                // A null or empty push list gets the same error callback as a failed request.
                if (pushList != null && pushList.size() > 0) {
                    mView.getPushListSuccess(pushList);
                } else {
                    mView.getPushListError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.getPushListError();
                }
            }
        });

    }

    @Override
    public void updatePageUnreadCount(final boolean needClear) {
        // The timer emits once after 300 ms, so the database is read a single time on the main
        // thread and needClear is passed through unchanged.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        FriendCircleDynamic friendCircleDynamic = DbManager.getFriendCircleDynamic();
                        mView.updatePageUnreadCount(needClear,friendCircleDynamic);
                    }
                });
    }
}
