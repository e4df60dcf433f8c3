/*
 * Pairs the settings screen's view and presenter: the presenter reads and changes push settings
 * and logs the account out, and each call ends in the matching view callback.
 */
package dorletec.com.personalinfomodule.mine.setting.contract;

import dorletec.com.personalinfomodule.mine.setting.bean.GetUMengSettingBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * @description 设置
 */
public interface SettingContract {
    interface ISettingView extends BaseContract.BaseView {
        void onGetUMengPushSetting(GetUMengSettingBean bean);

        void onSetUMengPushSetting(boolean result);

        /**
         * Called both after a successful server unbind and when no unbind was needed.
         */
        void onExitAccountSuccess();
    }

    interface ISettingPresenter {
        void getUMentPushSetting();

        void setPushState(String type);

        void exitAccount();
    }
}
