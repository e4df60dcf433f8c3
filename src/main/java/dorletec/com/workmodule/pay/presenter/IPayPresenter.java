/*
 * Manages a list of CommonlyCircle entries: loading it, deleting one entry by target id, and
 * saving a new order. Each call shows progress first and passes the request through the view's
 * bind() transformer before subscribing. Both onNext and onError hide the progress again. Loading
 * reports success with a list or null. Delete and sort report delSuccess or sortSuccess, or else
 * showError with either the server message or the exception message.
 */
package dorletec.com.workmodule.pay.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.pay.bean.CommonlyCircle;
import dorletec.com.workmodule.pay.contract.IPayContract;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;

public class IPayPresenter extends RxPresenter<IPayContract.IView> implements IPayContract.IPresenter {
    @Override
    public void getCircleData() {
        // Progress is shown before the request starts, and every path below ends by hiding it.
        mView.showProgress();
        WorkHttpUtils.getMyCommonlyPayList()
                .compose(mView.bind())
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        mView.hideProgress();
                        if (baseBean.getState() == 1) {
                            String data = baseBean.getData();
                            if (!TextUtils.isEmpty(data)) {
                                // Whatever the parser returns, including an empty list or null, is
                                // passed on unchanged. The view must therefore handle both cases,
                                // unlike the list presenter, which converts empty lists to null.
                                ArrayList<CommonlyCircle> dataList = GsonUtils.parseJsonArrayWithGson(data, CommonlyCircle.class);
                                mView.success(dataList);
                            }else {
                                mView.success(null);
                            }
                        }else {
                            mView.success(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        mView.success(null);
                    }
                });
    }

    @Override
    public void CircleDel(String targetId) {
        mView.showProgress();
        WorkHttpUtils.payCommonlyDel(targetId)
                .compose(mView.bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        mView.hideProgress();
                        // For any state other than 1, the server's own message is shown instead of
                        // a fixed text.
                        if (baseBean.getState() == 1) {
                            mView.delSuccess();
                        }else {
                            mView.showError(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        // The exception's own message is shown. Throwable.getMessage can return
                        // null for some exceptions.
                        mView.showError(e.getMessage());
                    }
                });
    }

    @Override
    public void sort(String idList) {
        mView.showProgress();
        WorkHttpUtils.payCommonlyOrder(idList)
                .compose(mView.bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        mView.hideProgress();
                        if (baseBean.getState() == 1) {
                            // On state 1, the view is only told that the sort succeeded. No list
                            // is passed back, so any reload is up to the view.
                            mView.sortSuccess();
                        }else {
                            mView.showError(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        if (mView!=null) {
                            mView.showError(e.getMessage());
                        }
                    }
                });
    }
}
