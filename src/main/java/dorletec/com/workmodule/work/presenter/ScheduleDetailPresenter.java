/*
 * Loads meeting details and schedule details by message id and submits a meeting sign-in, passing
 * each result to the view. Each of the three requests goes through WorkHttpUtils and follows the
 * same pattern. It shows progress, ties the request to the view lifecycle with
 * compose(mView.bind()), and hides progress in both onNext and onError. The two detail requests
 * treat responses the same way. A success passes its data, a failure passes a message, and a null
 * response passes null. They differ only on network errors.
 */
package dorletec.com.workmodule.work.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.work.bean.MeetingDetailBean;
import dorletec.com.workmodule.work.bean.ScheduleDetailBean;
import dorletec.com.workmodule.work.contract.ScheduleDetailContract;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class ScheduleDetailPresenter extends RxPresenter<ScheduleDetailContract.IView> implements
        ScheduleDetailContract.IPresenter{

    @Override
    public void signIn(String meetingId) {
        // Progress is shown before the request starts, and every callback below hides it, so a
        // request that ends either way closes the spinner.
        mView.showProgress();
        WorkHttpUtils.meetingSign(meetingId)
                .compose(mView.bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule response) {
                        mView.hideProgress();
                        // A null response produces no callback at all, so the view only learns
                        // about a sign-in through the success flag of a non-null response.
                        if (response != null){
                            mView.onSignResult(response.isSuccess());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so MySubscribe's own error handling still
                        // applies before the view is touched.
                        super.onError(e);
                        mView.hideProgress();

                    }
                });
    }

    @Override
    public void getMeetingDetail(String msgId) {
        mView.showProgress();
        WorkHttpUtils.getWorkMessageMeetingDetail(msgId)
                .compose(mView.bind())
                .subscribe(new MySubscribe<MeetingDetailBean>() {
                    @Override
                    public void onNext(MeetingDetailBean response) {
                        mView.hideProgress();
                        if (response != null){
                            // A failed response is reported as a message, not as null data, so the
                            // view can tell "server refused" apart from "nothing came back".
                            if (response.isSuccess()){
                                mView.onGetMeetingDetail(response.getData());
                            }else {
                                // The server's message is preferred, and the generic data-error
                                // text is used only when that message is null or empty.
                                if (!TextUtils.isEmpty(response.getMessage())){
                                    mView.onMessageError(response.getMessage());
                                }else {
                                    mView.onMessageError("数据异常");
                                }
                            }
                        }else {
                            // A null response hands null to the view, which is a different path
                            // from the onMessageError used for a failed response.
                            mView.onGetMeetingDetail(null);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error this request only hides progress, so the view
                        // receives no meeting detail callback.
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getScheduleDetail(String msgId) {
        mView.showProgress();
        WorkHttpUtils.getWorkMessageScheduleDetail(msgId)
                .compose(mView.bind())
                .subscribe(new MySubscribe<ScheduleDetailBean>() {
                    @Override
                    public void onNext(ScheduleDetailBean response) {
                        mView.hideProgress();
                        if (response != null){
                            if (response.isSuccess()){
                                mView.onGetScheduleDetail(response.getData());
                            }else {
                                if (!TextUtils.isEmpty(response.getMessage())){
                                    mView.onMessageError(response.getMessage());
                                }else {
                                    mView.onMessageError("数据异常");
                                }
                            }
                        }else {
                            mView.onGetScheduleDetail(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        // Here a network error is also reported as null detail, so the view
                        // handles it the same way as a null response.
                        mView.onGetScheduleDetail(null);
                    }
                });
    }
}
