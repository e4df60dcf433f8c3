/*
 * Presenter for the circle message list: it fetches the message list through the circle HTTP
 * helper, does the work on the IO scheduler and reports on the main thread. Every non-success
 * outcome, including an empty list, ends in the view's single error callback.
 */
package dorletec.com.friendcirclemodule.friendcircle.presenter;

import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleMsg;
import dorletec.com.friendcirclemodule.friendcircle.contact.FriendCommentListContract;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendCommentListPresenter extends RxPresenter<FriendCommentListContract.FriendCommentView> implements FriendCommentListContract.FriendCommentPresenter {


    @Override
    public void getComments(String fcId) {
        Observable<FriendCircleMsg> commentListDataBeanObservable = CircleHttpUtils.circleMessageList();
        // subscribeOn takes effect wherever it sits in the chain, so the request still runs on IO
        // even though it follows observeOn.
        commentListDataBeanObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MySubscribe<FriendCircleMsg>() {
            @Override
            public void onNext(FriendCircleMsg commentListBean) {
                // Success is judged by the response message containing a fixed success phrase, not
                // by a flag.
                if(commentListBean.getMessage().contains("请求成功")){
                    // A success with a null or empty list is reported through the same error
                    // callback as a failure.
                    if (commentListBean.getData()!=null && commentListBean.getData().size()>0){
                        mView.getCommentsSuccess(commentListBean.getData());
                    }else{
                        mView.error();
                    }
                }else{
                    mView.error();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView!=null){
                    mView.error();
                }
            }
        });

    }

}
