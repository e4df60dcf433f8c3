/*
 * Pairs an empty presenter interface with a view that is told whether saving user info succeeded
 * or failed.
 */
package dorletec.com.personalinfomodule.mine.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface AreaContract {
    interface Presenter {

    }

    interface AreaView extends BaseContract.BaseView {

        void onSaveUserInfo();

        void onSaveUserInfoError();
    }
}
