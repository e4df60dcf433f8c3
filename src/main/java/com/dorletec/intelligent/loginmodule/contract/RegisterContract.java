/*
 * Defines phone registration between view and presenter: check whether a mobile number already
 * exists, request a verification code, then register with mobile, code and password, each step
 * reporting back separately.
 */
package com.dorletec.intelligent.loginmodule.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface RegisterContract {

    interface RegisterView extends BaseContract.BaseView {

        void checkMobileResult(boolean isExist, String codeMessage);

        void onGetVerifyCodeSuccess();

        void onGetVerifyCodeFailed(String message);

        void onRegisterSuccess();

        void onRegisterFailed(String msg);
    }

    interface IRegisterPresenter {

        void checkMobile(String mobile);

        void getVerifyCode(String mobile, String type);

        void registerByPhone(String mobile, String code, String password);
    }
}
