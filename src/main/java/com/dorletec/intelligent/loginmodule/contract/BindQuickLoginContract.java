/*
 * Declares the view callbacks and presenter calls for linking a phone number, confirmed by a
 * verification code, to a third-party identity given by openId, nickname and avatar.
 */
package com.dorletec.intelligent.loginmodule.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface BindQuickLoginContract {

    interface IBindQuickLoginView extends BaseContract.BaseView {

        void onBindResult(boolean isSuccess, String userSession);

        void onGetVerifyCodeResult(String msg);

        void onGetVerifyCodeFailed(String msg);

    }

    interface IBindQuickPresenter {

        void bindQuickLogin(String mobile, String verCode, String type, String nickName, String openId, String avatar);

        void getVerifyCode(String phone, String type);
    }
}
