/*
 * Sends an edit for one device, identified by appId, with a new name, icon and icon URL. It
 * reports editSuccess when isSuccess is true, and otherwise passes the server message to fail.
 * Only onNext is overridden, so request errors go to MySubscribe's onError alone.
 */
package dorletec.com.workmodule.equipment.presenter;

import dorletec.com.workmodule.equipment.contact.EditEquipmentView;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class EditAllEquipmentPresenter extends RxPresenter<EditEquipmentView.EditEquipmentContract> implements EditEquipmentView.EditEquipmentPresenter {
    @Override
    public void edit(String appId, String appName, String appIcon, String appIconUrl) {
        WorkHttpUtils.myEquipmentEdit(appId, appName, appIcon, appIconUrl)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule.isSuccess()) {
                            mView.editSuccess();
                        }else {
                            mView.fail(baseModule.getMessage());
                        }
                    }
                });
    }
}
