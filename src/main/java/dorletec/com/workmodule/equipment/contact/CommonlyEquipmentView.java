/*
 * Declares fetching, deleting and reordering the commonly used device list. Delete and sort report
 * through their own success and failure callbacks, while fetch failures arrive as success(null).
 */
package dorletec.com.workmodule.equipment.contact;

import dorletec.com.workmodule.equipment.bean.Devices;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface CommonlyEquipmentView {

    interface CommonlyEquipmentContract extends BaseContract.BaseView {
        void success(List<Devices> data);

        void delSuccess();

        void delFail(String error);

        void sortFail(String error);

        void sortSuccess();
    }

    interface CommonlyEquipmentPresenter {
        void getCommonlyEquipment(String equipmentName);

        void CommonlyEquipmentDel(String id);

        /**
         * ids travels as one string into the sort request.
         */
        void sort(String ids);
    }
}
