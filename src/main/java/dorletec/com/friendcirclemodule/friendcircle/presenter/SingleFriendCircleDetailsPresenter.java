/*
 * Drives the single-post detail screen: each method starts one request through CircleHttpUtils,
 * runs it on an io thread, and hands the reply to mView on the Android main thread. The methods
 * share no state besides mView, which RxPresenter supplies. Loading a post reports either
 * getDataSuccess or error. Praise, unpraise, comment, comment deletion and post deletion each call
 * their view method only when the reply counts as successful, and otherwise call nothing on the
 * view. Success is judged in two ways: by isSuccess() for praise and post deletion, and by the
 * message containing the fixed success text for the rest.
 */
package dorletec.com.friendcirclemodule.friendcircle.presenter;

import dorletec.com.friendcirclemodule.friendcircle.bean.ChangeRemarks;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircleBean;
import dorletec.com.friendcirclemodule.friendcircle.contact.SingleFriendCircleDetailsContact;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingleFriendCircleDetailsPresenter extends RxPresenter<SingleFriendCircleDetailsContact.SingleFriendCircleDetailsView> implements SingleFriendCircleDetailsContact.Presenter {

    @Override
    public void getData(String id) {
        CircleHttpUtils.singleFriendCircleDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<SingleFriendCircleBean>(){
                    @Override
                    public void onNext(SingleFriendCircleBean singleFriendCircleBean) {
                        // A reply counts as loaded only when its message contains the success text
                        // and its data is present. A success message with null data still goes to
                        // error, so every reply reaches the view as exactly one of the two
                        // callbacks.
                        if (singleFriendCircleBean.getMessage().contains("请求成功")){
                            if (singleFriendCircleBean.getData()!=null){
                                mView.getDataSuccess(singleFriendCircleBean.getData());
                            }else {
                                mView.error();
                            }
                        }else {
                            mView.error();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach the view as error, the same callback a rejected reply
                        // gets, so the screen handles both alike. The call is skipped when mView
                        // is null.
                        super.onError(e);
                        if (mView!=null){
                            mView.error();
                        }
                    }
                });
    }

    /**
     * circleId is final so the anonymous callback can capture it and hand it back to goodSuccess,
     * which tells the view which post was praised.
     */
    public void setGood(final String circleId) {
        CircleHttpUtils.goodFriendCircle(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>(){

                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule.isSuccess()){
                            mView.goodSuccess(circleId);
                        }
                    }
                });
    }

    /**
     * The arguments are reordered for CircleHttpUtils, which takes circleId, then friendId, then
     * content. On success the view is only told to refresh its comment area and gets no ids back.
     */
    public void comment(final String circleId,String content, String friendId) {
        CircleHttpUtils.commentFriendCircle(circleId,friendId,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<ChangeRemarks>(){

                    @Override
                    public void onNext(ChangeRemarks changeRemarks) {
                        if (changeRemarks.getMessage().contains("请求成功")){
                            mView.updateCommentView();
                        }
                    }
                });
    }

    /**
     * Success is judged by the message text, while setGood uses isSuccess(); the post id is passed
     * back to cancelGoodSuccess.
     */
    public void cancelGood(final String circleId) {
        CircleHttpUtils.cancelGood(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<ChangeRemarks>(){

                    @Override
                    public void onNext(ChangeRemarks changeRemarks) {
                        if (changeRemarks.getMessage().contains("请求成功")){
                            mView.cancelGoodSuccess(circleId);
                        }
                    }
                });
    }

    public void deleteComment(String id) {
        CircleHttpUtils.delComments(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<ChangeRemarks>(){

                    @Override
                    public void onNext(ChangeRemarks changeRemarks) {
                        if (changeRemarks.getMessage().contains("请求成功")){
                            mView.updateCommentView();
                        }
                    }
                });
    }

    /**
     * The reply is judged by isSuccess(), not by its message, and the deleted id is handed back to
     * delItemSuccess.
     */
    public void deleteItem(final String id) {
        CircleHttpUtils.delFriendCircle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<ChangeRemarks>(){

                    @Override
                    public void onNext(ChangeRemarks changeRemarks) {
                        if (changeRemarks.isSuccess()){
                            mView.delItemSuccess(id);
                        }
                    }
                });
    }
}
