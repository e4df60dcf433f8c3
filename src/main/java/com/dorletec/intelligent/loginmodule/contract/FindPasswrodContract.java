/*
 * Pairs a view and a presenter for resetting a password: the presenter checks the phone, sends a
 * code and submits name, code and new password, and the view gets one callback for each outcome.
 */
package com.dorletec.intelligent.loginmodule.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface FindPasswrodContract {

    interface IFindPasswordView extends BaseContract.BaseView {

        void checkMobileResult(boolean isExist);

        void onSendVerifyCodeSuccess();

        void onSendVerifyCodeFailed(String msg);

        void onFindPwdSuccess();

        void onFindPwdFail(String msg);
    }

    interface IFindPasswordPresenter {

        void checkMobile(String phone);

        void sendVerifyCode(String phoneNum, String operateId);

        void findPwd(String userName, String verifyCode, String password);
    }
}
