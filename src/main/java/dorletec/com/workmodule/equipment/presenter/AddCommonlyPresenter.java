/*
 * Searches the full device list by name and adds a chosen device to the commonly used set.
 * getDevicesLib subscribes on the IO scheduler and observes on the Android main thread, parses the
 * data string as a JSON array of Devices and hands the list to success. Any other outcome,
 * including a request error, hands success null, so the view sees failure and an empty result
 * alike. add reports through addSuccess, or through fail with the server message or the exception
 * text.
 */
package dorletec.com.workmodule.equipment.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.equipment.bean.AllEquipmentBean;
import dorletec.com.workmodule.equipment.bean.Devices;
import dorletec.com.workmodule.equipment.contact.AddCommonlyView;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCommonlyPresenter extends RxPresenter<AddCommonlyView.AddCommonlyContract> implements AddCommonlyView.AddCommonlyPresenter {
    @Override
    public void getDevicesLib(String equipmentName) {
        WorkHttpUtils
                .getAllEquipment(equipmentName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<AllEquipmentBean>() {
                    @Override
                    public void onNext(AllEquipmentBean allEquipmentBean) {

                        // State 1 is the only state whose data is parsed; a response with state 0,
                        // for example, goes straight to success(null).
                        if (allEquipmentBean.getState() == 1) {
                            String data = allEquipmentBean.getData();
                            // Null or zero-length data skips parsing and also ends in
                            // success(null).
                            if (!TextUtils.isEmpty(data)) {
                                List<Devices> devicesList = GsonUtils.parseJsonArrayWithGson(data, Devices.class);
                                mView.success(devicesList);
                            } else {
                                mView.success(null);
                            }

                        } else {
                            mView.success(null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (mView != null) {
                            mView.success(null);
                        }
                    }
                });
    }

    @Override
    public void add(String id) {
        WorkHttpUtils
                .commonlyEquipmentAdd(id)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule.isSuccess()) {
                            mView.addSuccess();
                        } else {
                            mView.fail(baseModule.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (mView != null) {
                            // Some throwables carry no message, so toString, which includes the
                            // class name, is the fallback text.
                            mView.fail(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    }
                });

    }
}
