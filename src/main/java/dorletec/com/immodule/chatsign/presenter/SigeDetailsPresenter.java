/*
 * Loads the details of a single sign record by id and passes its data to the view. The view gets
 * null when the reply's state is not 1 or the request fails. The request is not composed with the
 * view's bind, and only the error path checks mView for null.
 */
package dorletec.com.immodule.chatsign.presenter;

import dorletec.com.immodule.chatsign.bean.SignDetails;
import dorletec.com.immodule.chatsign.contract.ISignDetailsContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class SigeDetailsPresenter extends RxPresenter<ISignDetailsContract.IView> implements ISignDetailsContract.IPresenter {
    @Override
    public void getSignList(String signId) {
        IMHttpUtils.getSignDetailsForId(signId)
                .subscribe(new MySubscribe<SignDetails>() {
                    @Override
                    public void onNext(SignDetails signDetais) {
                        // State 1 is the only success value; any other state reports null, the
                        // same as a request error, so the view cannot tell them apart.
                        if (signDetais.getState() == 1) {
                            SignDetails.DataBean data = signDetais.getData();
                            mView.onGetSignList(data);
                        } else {
                            mView.onGetSignList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.onGetSignList(null);
                        }
                    }
                });
    }
}
