package dorletec.com.workmodule.equipment.contact;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface EditEquipmentView {
    interface EditEquipmentContract extends BaseContract.BaseView {

        void editSuccess();

        void fail(String error);
    }

    interface EditEquipmentPresenter {

        /**
         * Only name, code and remark are sent for change; id selects the device.
         */
        void edit(String id, String name,String code,String remark);
    }

}
