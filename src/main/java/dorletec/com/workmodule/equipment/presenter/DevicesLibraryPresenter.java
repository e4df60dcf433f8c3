/*
 * Loads the device library and can add a device entry. getDevicesLib runs on the IO scheduler and
 * observes on the Android main thread. It unwraps LibFootEquipment's data block into its list of
 * LibFootDevices, and passes null to success for a state other than 1, a missing data block or a
 * request error. add is not part of the presenter contract, so it is reachable only through this
 * class type; it reports addSuccess or fail with the server message.
 */
package dorletec.com.workmodule.equipment.presenter;

import dorletec.com.workmodule.equipment.bean.LibFootDevices;
import dorletec.com.workmodule.equipment.bean.LibFootEquipment;
import dorletec.com.workmodule.equipment.contact.DevicesLibraryView;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DevicesLibraryPresenter extends RxPresenter<DevicesLibraryView.DevicesLibraryContract> implements DevicesLibraryView.DevicesLibraryPresenter {

    @Override
    public void getDevicesLib() {
        WorkHttpUtils
                .getEquipmentLibrary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<LibFootEquipment>() {
                    @Override
                    public void onNext(LibFootEquipment libFootEquipment) {

                        // State 1 with a null data block, or any other state, gives
                        // null.
                        if (libFootEquipment.getState() == 1) {
                            LibFootEquipment.DataBean data = libFootEquipment.getData();
                            if (data != null) {
                                // No JSON parsing happens here, because the bean already holds the
                                // list as objects.
                                List<LibFootDevices> list =data.getList();
                                mView.success(list);
                            } else {
                                mView.success(null);
                            }
                        }else {
                            mView.success(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            // A request error gives the same success(null) as a library with no
                            // data.
                            mView.success(null);
                        }
                    }
                });
    }





    /**
     * Uses the same six fields and the same endpoint as AddAppPresenter.add, but onError is not
     * overridden, so request errors go only to MySubscribe's own onError.
     */
    public void add(String appType,String appScheme,String appName,String appIcon,String appLink,String appIconUrl){
        WorkHttpUtils.myEquipmentAdd(appType, appScheme, appName, appIcon, appLink, appIconUrl)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {

                        if (baseModule.isSuccess()) {
                            mView.addSuccess();
                        } else {
                            mView.fail(baseModule.getMessage());
                        }
                    }

                });
    }
}
