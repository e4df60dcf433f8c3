/*
 * Fetches, deletes from and reorders the commonly used device list. getCommonlyEquipment parses
 * the data string of a state-1 response into Devices and passes it to success; empty data, another
 * state or a request error passes null. Delete and sort each map isSuccess to their own success
 * callback, and otherwise pass the server message to delFail or sortFail; on a request error they
 * pass the exception message or its toString. No subscribeOn or observeOn is applied in this
 * class, so threading is whatever the WorkHttpUtils observables already carry.
 */
package dorletec.com.workmodule.equipment.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.equipment.bean.CommonlyUsedBean;
import dorletec.com.workmodule.equipment.bean.Devices;
import dorletec.com.workmodule.equipment.contact.CommonlyEquipmentView;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

public class CommonlyUsedEquipmentPresenter extends RxPresenter<CommonlyEquipmentView.CommonlyEquipmentContract> implements CommonlyEquipmentView.CommonlyEquipmentPresenter {
    @Override
    public void getCommonlyEquipment(String equipmentName) {

        WorkHttpUtils
                .getCommonlyEquipment(equipmentName)
                .subscribe(new MySubscribe<CommonlyUsedBean>() {
                    @Override
                    public void onNext(CommonlyUsedBean commonlyUsedBean) {

                        // Only state 1 leads to parsing, and the data field is a JSON array held
                        // as a string, not an already-parsed list.
                        if (commonlyUsedBean.getState() == 1) {
                            String data = commonlyUsedBean.getData();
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
                            // A fetch error is reported as success(null), so the view cannot tell
                            // it apart from an empty list.
                            mView.success(null);
                        }
                    }
                });
    }

    @Override
    public void CommonlyEquipmentDel(String id) {
        WorkHttpUtils.commonlyEquipmentDel(id)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule.isSuccess()) {
                            mView.delSuccess();
                        } else {
                            mView.delFail(baseModule.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            // The failure text prefers getMessage and falls back to toString when
                            // the throwable has no message.
                            mView.delFail(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    }
                });

    }

    @Override
    public void sort(String ids) {
        // ids is passed through as one string, in whatever format commonlyEquipmentSort expects.
        WorkHttpUtils.commonlyEquipmentSort(ids)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule.isSuccess()) {
                            mView.sortSuccess();
                        } else {
                            mView.sortFail(baseModule.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            // A sort error reaches sortFail, not delFail, so the view can tell a
                            // failed reorder from a failed delete.
                            mView.sortFail(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    }
                });

    }
}
