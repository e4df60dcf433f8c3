/*
 * Declares loading the device library list; addSuccess and fail serve the extra add method of
 * DevicesLibraryPresenter, which this presenter interface does not declare.
 */
package dorletec.com.workmodule.equipment.contact;

import dorletec.com.workmodule.equipment.bean.LibFootDevices;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface DevicesLibraryView {

    interface DevicesLibraryContract extends BaseContract.BaseView{
        void success(List<LibFootDevices> data);

        void addSuccess();

        void fail(String error);
    }

    interface DevicesLibraryPresenter {
        void getDevicesLib();
    }
}
