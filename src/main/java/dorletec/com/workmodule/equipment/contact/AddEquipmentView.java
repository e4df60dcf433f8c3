/*
 * Declares the callbacks and the single request for adding a device entry, whose six strings the
 * presenter forwards unchanged to WorkHttpUtils.myEquipmentAdd.
 */
package dorletec.com.workmodule.equipment.contact;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface AddEquipmentView {

    interface AddEquipmentContract extends BaseContract.BaseView {

        void addSuccess();

        void fail(String error);
    }

    interface AddEquipmentPresenter {

        void add(String appType, String appScheme, String appName, String appIcon, String appLink,String appIconUrl);
    }
}
