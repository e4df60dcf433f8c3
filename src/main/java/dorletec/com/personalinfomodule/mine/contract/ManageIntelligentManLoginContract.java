/*
 * Declares the back-office login: the presenter takes a username and password, and on success the
 * view receives a session string; no failure callback is declared.
 */
package dorletec.com.personalinfomodule.mine.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * 后台管理登录界面
 */

public interface ManageIntelligentManLoginContract {
    interface IPresenter {
        void loginIntelligentMan(String username, String pwd);
    }

    interface IView extends BaseContract.BaseView {
        void onLoginSuccess(String session);
    }
}
