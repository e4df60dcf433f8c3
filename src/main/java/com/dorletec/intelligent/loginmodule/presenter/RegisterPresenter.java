/*
 * Backs the registration screen: it requests a verification code, checks a phone number and
 * registers the account, turning each reply into a view callback. The code request and the phone
 * check pass through the view's bind() transformer, while registration sets its own threads.
 */
package com.dorletec.intelligent.loginmodule.presenter;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.dorletec.intelligent.loginmodule.contract.RegisterContract;
import com.dorletec.intelligent.loginmodule.network.LoginHttpUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends RxPresenter<RegisterContract.RegisterView> implements RegisterContract.IRegisterPresenter {


    @Override
    public void getVerifyCode(String phoneNum, String operateId) {
        LoginHttpUtils.getRegesterVerifyCode(phoneNum,operateId).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {

                // State 1 means the code was sent; any other state, or a null reply, gives the
                // fixed retry text rather than the server's message.
                if (baseModule!=null&&baseModule.getState()==1){
                    mView.onGetVerifyCodeSuccess();
                }else {
                    mView.onGetVerifyCodeFailed("获取失败，请重试！");
                }


            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.onGetVerifyCodeFailed(t.getMessage());
            }
        });


    }

    @Override
    public void registerByPhone(String userName, String verifyCode, String password) {
        // This call is not composed with mView.bind(); it subscribes on the io scheduler and
        // delivers results on the Android main thread, so the view callbacks run on the UI thread.
        LoginHttpUtils.register(userName,verifyCode,password).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {

                mView.hideProgress();

                // State 1 means registered; otherwise the server's message is passed to
                // onRegisterFailed.
                if (baseModule.getState()==1){
                    mView.onRegisterSuccess();
                }else {
                    mView.onRegisterFailed(baseModule.getMessage());
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                if (mView != null) {
                    mView.onRegisterFailed(t.getMessage());
                }


            }
        });
    }


    @Override
    public void checkMobile(String mobile) {

        LoginHttpUtils.checkMobile(mobile).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {

                mView.hideProgress();

                // Success is judged by isSuccess(); both outcomes pass an empty message, and a
                // stream error goes to showError instead.
                if (baseModule!=null&&baseModule.isSuccess()){
                    mView.checkMobileResult(true,"");
                }else {
                    mView.checkMobileResult(false,"");
                }




            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.hideProgress();
                mView.showError(t.getMessage());
            }
        });

    }
}
