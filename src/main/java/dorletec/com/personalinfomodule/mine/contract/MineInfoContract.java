/*
 * Declares saving the user's profile: the presenter takes a whole PersonalInfoBean, and the view
 * is told only whether the save succeeded, with no data returned.
 */
package dorletec.com.personalinfomodule.mine.contract;

import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface MineInfoContract {
    interface IMineInfoPresenter {
        void saveUserInfo(PersonalInfoBean bean);

    }

    interface MineInfoView extends BaseContract.BaseView {

        void onSaveUserInfo();

        void onSaveUserInfoError();
    }
}
