/*
 * Declares the presenter and view sides of binding a new phone: the presenter requests a
 * verification code, checks whether a number is already bound and submits the bind, and the view
 * gets a result callback for each step.
 */
package dorletec.com.personalinfomodule.mine.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface AddBindPhoneContract {
    interface IBindPhonepresenter {
        void getVerifyCode(String phone, String phoneType);
        void bindPhone(String phone, String verify);
        void checkPhoneIsBind(String phone);
    }

    interface IBindPhoneView extends BaseContract.BaseView {
        void onGetVerifyCodeSuccess();
        void onGetVerifyCodeFailed();
        void onBindSuccess();
        void onBindFailed(String errMsg);
        void onCheckResult(boolean isBinded);
    }
}
