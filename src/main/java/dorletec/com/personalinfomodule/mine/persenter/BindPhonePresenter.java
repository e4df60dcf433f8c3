/*
 * Backs the bound-phones list. getBindedPhones loads the phones bound to the account, and
 * setDefault marks one of them, chosen by id, as the default. Both requests run on io with results
 * delivered on the main thread, and each result is reported to the view held as mView.
 */
package dorletec.com.personalinfomodule.mine.persenter;

import dorletec.com.personalinfomodule.mine.bean.BindPhoneData;
import dorletec.com.personalinfomodule.mine.bean.BindedPhoneBean;
import dorletec.com.personalinfomodule.mine.contract.BindPhondContract;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhonePresenter extends RxPresenter<BindPhondContract.BindPhoneView> implements BindPhondContract.IBindPhonePresenter {
    @Override
    public void getBindedPhones() {

        // The type string "mobile" selects which bindings the shared lookup returns.
        PersonalHttpUtils.getBindPhoneOrEmail("mobile")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<BindPhoneData>() {
                    @Override
                    public void onNext(BindPhoneData bindPhoneData) {
                        if (bindPhoneData != null) {
                            List<BindedPhoneBean> data = bindPhoneData.getData();
                            // A null response, a null list and an empty list all reach the view as
                            // null, so the view has a single nothing-bound case and never receives
                            // an empty list.
                            if (data != null && data.size() > 0) {
                                mView.onGetBindedPhones(data);
                            } else {
                                mView.onGetBindedPhones(null);
                            }
                        } else {
                            mView.onGetBindedPhones(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mView != null) {
                            mView.onGetBindedPhones(null);
                        }
                    }

                });
    }

    @Override
    public void setDefault(String id) {
        PersonalHttpUtils.setDefaultBindPhone(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<String>() {
                    @Override
                    public void onNext(String s) {
                        // Success is signalled by a null emitted string. A non-null string
                        // produces no view callback, so only a transport error reaches
                        // onSetDefaultFailed.
                        if (s == null) {
                            mView.onSetDefaultSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mView != null) {
                            mView.onSetDefaultFailed();
                        }
                    }
                });
    }
}
