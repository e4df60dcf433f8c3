/*
 * Declares the view callbacks and presenter calls for searching devices by name and adding one
 * device to the commonly used set.
 */
package dorletec.com.workmodule.equipment.contact;

import dorletec.com.workmodule.equipment.bean.Devices;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface AddCommonlyView {

    interface AddCommonlyContract extends BaseContract.BaseView {
        /**
         * Receives null when the lookup fails or returns no data.
         */
        void success(List<Devices> data);

        void addSuccess();

        void fail(String error);
    }

    interface AddCommonlyPresenter {
        void getDevicesLib(String equipmentName);

        void add(String id);
    }
}
