/*
 * MVP contract that pairs a presenter save of the chosen apps with a view confirmation.
 */
package dorletec.com.workmodule.app.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface IMyAppAndSocialContract {
    interface IView extends BaseContract.BaseView {
        void onSaveSuccess();
    }

    interface IPresenter {
        void saveMyApp();
    }
}
