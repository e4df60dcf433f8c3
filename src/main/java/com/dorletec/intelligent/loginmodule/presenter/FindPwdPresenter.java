/*
 * Backs the password-recovery screen: it sends a verification code, checks whether a phone number
 * is known to the server and submits the new password, turning each reply into a view callback.
 * Each request passes through the view's bind() transformer, and nothing is kept between calls.
 */
package com.dorletec.intelligent.loginmodule.presenter;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.dorletec.intelligent.loginmodule.contract.FindPasswrodContract;
import com.dorletec.intelligent.loginmodule.network.LoginHttpUtils;

public class FindPwdPresenter extends RxPresenter<FindPasswrodContract.IFindPasswordView> implements FindPasswrodContract.IFindPasswordPresenter {


    @Override
    public void sendVerifyCode(String phoneNum, String operateId) {
        // The code is requested through the same getRegesterVerifyCode call the registration
        // screen uses, with operateId passed through unchanged.
        LoginHttpUtils.getRegesterVerifyCode(phoneNum,operateId).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {

                if (baseModule!=null&&baseModule.getState()==1){
                    mView.onSendVerifyCodeSuccess();
                }else {
                    mView.onSendVerifyCodeFailed("获取失败，请重试！");
                }


            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.onSendVerifyCodeFailed(t.getMessage());
            }
        });


    }

    @Override
    public void findPwd(String userName, String verifyCode, String password) {

        LoginHttpUtils.forgetPassword(userName,verifyCode,password).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                // State 1 means the password was reset; otherwise the server's own message is
                // shown, unlike sendVerifyCode, which shows a fixed retry text.
                if (baseModule.getState()==1){
                    mView.onFindPwdSuccess();
                }else {
                    mView.onFindPwdFail(baseModule.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.onFindPwdFail(t.getMessage());
            }
        });


    }

    @Override
    public void checkMobile(String phone) {
        LoginHttpUtils.checkMobile(phone).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {

                // Here success is judged by isSuccess() rather than a state of 1; a stream error
                // goes to showError instead of checkMobileResult, so the view gets no boolean in
                // that case.
                if (baseModule!=null&&baseModule.isSuccess()){
                    mView.checkMobileResult(true);
                }else {
                    mView.checkMobileResult(false);
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.showError(t.getMessage());
            }
        });
    }
}
