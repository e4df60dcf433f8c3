/*
 * Drives the add-phone screen through three server calls: requesting a verification code, binding
 * a phone with that code, and checking whether a number is already bound. Each method gets an
 * observable from PersonalHttpUtils, runs it on the io scheduler and delivers results on the
 * Android main thread. Every outcome, whether success, server rejection or transport error,
 * becomes one callback on the view held as mView by the base RxPresenter. The methods share no
 * state besides mView, and nothing here enforces an order between them.
 */
package dorletec.com.personalinfomodule.mine.persenter;

import dorletec.com.personalinfomodule.mine.bean.CheckMobileIsBindModule;
import dorletec.com.personalinfomodule.mine.contract.AddBindPhoneContract;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.dorletec.intelligent.loginmodule.model.CommonErrorBean;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBindPhonePresenter extends RxPresenter<AddBindPhoneContract.IBindPhoneView> implements AddBindPhoneContract.IBindPhonepresenter {

    @Override
    public void getVerifyCode(String phone, String type) {
        Observable<BaseModule> verifyCode = PersonalHttpUtils.getVerifyCode(phone, type);
        // subscribeOn takes effect wherever it sits in an RxJava 1 chain, so despite this order
        // the request still runs on io and the callbacks still arrive on the main thread.
        verifyCode.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        // A null module and a module whose isSuccess() is false are both reported
                        // as a failed request.
                        if (baseModule != null && baseModule.isSuccess()) {
                            mView.onGetVerifyCodeSuccess();
                        } else {
                            mView.onGetVerifyCodeFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base subscriber handles the error first; the view is then told the
                        // code was not sent, but only while a view is attached.
                        super.onError(throwable);
                        if (mView != null) {
                            mView.onGetVerifyCodeFailed();
                        }
                    }

                });
    }

    @Override
    public void bindPhone(String phone, String code) {
        Observable<ResponseBody> observable = PersonalHttpUtils.bindPhoneNum(phone, code);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A missing body counts as a successful bind, because only a body can
                        // carry an error.
                        if (responseBody == null) {
                            mView.onBindSuccess();
                        } else {
                            try {
                                // string() consumes the body, so it is read once here and reused
                                // for both the check and the parse.
                                String content = responseBody.string();
                                // Detection is a plain substring test: any body text containing
                                // "error" is treated as a failure and parsed into CommonErrorBean,
                                // and any other text counts as success.
                                if (content.contains("error")) {
                                    CommonErrorBean errorBean = GsonUtils.parseJsonWithGson(content, CommonErrorBean.class);
                                    if (errorBean != null && errorBean.getError() != null) {
                                        // The message from the parsed error object is preferred;
                                        // if parsing gives null or no error object, the raw body
                                        // text is shown instead.
                                        mView.onBindFailed(errorBean.getError().getMsg());
                                    } else {
                                        mView.onBindFailed(content);
                                    }
                                } else {
                                    mView.onBindSuccess();
                                }
                            } catch (IOException | RuntimeException e) {
                                e.printStackTrace();
                                mView.onBindFailed(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.onBindFailed(throwable.getMessage());
                    }
                });
    }

    @Override
    public void checkPhoneIsBind(String phone) {
        Observable<CheckMobileIsBindModule> checkMobileIsBind = PersonalHttpUtils.checkMobileIsBind(phone);
        checkMobileIsBind.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<CheckMobileIsBindModule>() {
                    @Override
                    public void onNext(CheckMobileIsBindModule checkMobileIsBindModule) {
                        LogUtils.i("2.24 检查手机号是否已被绑定 : " + checkMobileIsBindModule);
                        // Only a successful module with non-null data passes the server's status
                        // through; a failed module, missing data or a transport error all report
                        // false, so the view gets a boolean in every case.
                        if (checkMobileIsBindModule != null && checkMobileIsBindModule.isSuccess()) {
                            CheckMobileIsBindModule.DataBean data = checkMobileIsBindModule.getData();
                            if (data != null) {
                                mView.onCheckResult(data.isStatus());
                            }
                            else {
                                mView.onCheckResult(false);
                            }
                        } else {
                            mView.onCheckResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mView != null) {
                            mView.onCheckResult(false);
                        }
                    }
                });
    }
}
