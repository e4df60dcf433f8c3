/*
 * Declares the view and presenter pair for the new-message notification switch: the presenter
 * takes the chosen state, and the view gets back a success flag.
 */
package dorletec.com.personalinfomodule.mine.setting.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * @description 新消息通知
 */
public interface NewMessageSettingContract {
    interface INewMessageSettingView extends BaseContract.BaseView{
        void onSettingResult(boolean result);
    }
    interface INewMessageSettingPresenter{
        void setReceiveNewMessage(boolean receive);
    }
}
