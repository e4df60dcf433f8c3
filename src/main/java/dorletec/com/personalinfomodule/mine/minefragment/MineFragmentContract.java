/*
 * Declares the one exchange between the personal center page and its presenter: the presenter
 * fetches the user's profile, and the view receives it as a PersonalInfoBean.
 */
package dorletec.com.personalinfomodule.mine.minefragment;

import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface MineFragmentContract {
    interface IMineFragmentPresenter {
        /**
         * 获取我的个人信息
         */
        void getPersonalInfo();
    }

    interface MineFragmentView extends BaseContract.BaseView {
        /**
         * 返回用户的信息
         */
        void getPersonalDataSuccess(PersonalInfoBean bean);

    }
}
