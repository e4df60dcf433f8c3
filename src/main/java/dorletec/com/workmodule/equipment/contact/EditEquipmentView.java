package dorletec.com.workmodule.equipment.contact;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface EditEquipmentView {
    interface EditEquipmentContract extends BaseContract.BaseView {

        void editSuccess();

        void fail(String error);
    }

    interface EditEquipmentPresenter {

        /**
         * Only appName, appIcon and appIconUrl are sent for change; appId selects the device.
         */
        void edit(String appId, String appName,String appIcon,String appIconUrl);
    }

}
