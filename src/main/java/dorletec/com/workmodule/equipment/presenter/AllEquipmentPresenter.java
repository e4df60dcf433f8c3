/*
 * Loads every device matching a name and deletes one by id for the all-devices screen. The listing
 * runs on the IO scheduler with results observed on the Android main thread, parses the response's
 * data string into a Devices list, and falls back to success(null) for empty data, a state other
 * than 1 or a request error. Deletion brackets the request with showProgress and hideProgress,
 * reporting delSuccess or fail with the server message or exception text in between.
 */
package dorletec.com.workmodule.equipment.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.equipment.bean.AllEquipmentBean;
import dorletec.com.workmodule.equipment.bean.Devices;
import dorletec.com.workmodule.equipment.contact.AllEquipmentView;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllEquipmentPresenter extends RxPresenter<AllEquipmentView.AllEquipmentContract> implements AllEquipmentView.AllEquipmentPresenter {
    @Override
    public void getAllEquipment(String equipmentName) {

        WorkHttpUtils
                .getAllEquipment(equipmentName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<AllEquipmentBean>() {
                    @Override
                    public void onNext(AllEquipmentBean allEquipmentBean) {

                        // Only state 1 delivers parsed data; any other state reports no data to the
                        // view.
                        if (allEquipmentBean.getState() == 1) {
                            String data = allEquipmentBean.getData();
                            // Data that is null or zero-length under state 1 still becomes
                            // success(null) rather than an empty list.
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
                            // Errors are not passed to fail here; the view receives the same null
                            // it gets when there is no data.
                            mView.success(null);
                        }
                    }
                });
    }

    @Override
    public void del(String id) {
        // showProgress is guarded against a null view; the callbacks below hide the indicator once
        // the response or error arrives.
        if (mView != null) {
            mView.showProgress();
        }
        WorkHttpUtils.myEquipmentDel(id)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule.isSuccess()) {
                            mView.delSuccess();
                        } else {
                            mView.fail(baseModule.getMessage());
                        }
                        // hideProgress runs after either branch, so the indicator clears whether
                        // the delete succeeded or the server refused it.
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            // fail comes before hideProgress, the same order as in onNext.
                            mView.fail(e.getMessage() != null ? e.getMessage() : e.toString());
                            mView.hideProgress();
                        }
                    }
                });
    }
}
