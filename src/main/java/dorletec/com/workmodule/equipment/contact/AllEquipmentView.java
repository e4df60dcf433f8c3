/*
 * Declares the callbacks and requests for listing all devices filtered by name and deleting one by
 * id; a failed or empty listing arrives as success(null).
 */
package dorletec.com.workmodule.equipment.contact;

import dorletec.com.workmodule.equipment.bean.Devices;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface AllEquipmentView {

    interface AllEquipmentContract extends BaseContract.BaseView {
        void success(List<Devices> data);

        void fail(String Error);

        void delSuccess();
    }

    interface AllEquipmentPresenter {
        void getAllEquipment(String equipmentName);

        void del(String id);
    }
}
