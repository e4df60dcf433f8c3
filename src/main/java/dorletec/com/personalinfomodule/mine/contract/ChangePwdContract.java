/*
 * Declares a password change: the presenter sends the old and new passwords, and the view is told
 * of success, or of failure with an error message.
 */
package dorletec.com.personalinfomodule.mine.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface ChangePwdContract {
    interface IChangePwdPresenter {
        void changePwd(String oldPwd, String newPwd);
    }

    interface IChangePwdView extends BaseContract.BaseView {
        void onChangeSuccess();
        void onChangeFailed(String errMsg);
    }
}
