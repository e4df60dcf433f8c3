/*
 * Defines the real-time board settings screen. Fetching the list may also report a permission
 * flag, and setting an app reports a boolean result, with permission-related failures sent to
 * showConfirmDialog instead of a toast.
 */
package dorletec.com.workmodule.work.contract;

import dorletec.com.workmodule.work.bean.RealTimeViewSettingBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

/**
 * @describe 我的实时看板Contract
 */

public interface RealTimeViewSettingContract {
    interface IView extends BaseContract.BaseView {
        void onGetRealTimeSettingList(List<RealTimeViewSettingBean> list);

        void onSetResult(boolean result);

        void hasPermission(boolean hasPermission);

        void showConfirmDialog(String message);
    }

    interface IPresenter {
        void getRealTimeViewSetting();

        void setRealTimeViewSetting(String appId);
    }
}
