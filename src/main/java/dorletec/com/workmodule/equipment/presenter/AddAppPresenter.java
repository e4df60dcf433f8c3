/*
 * Sends a new device entry built from six strings and tells the view whether it was added. A
 * response whose isSuccess is false passes the server message to fail, and a request error shows a
 * fixed network-problem message instead of the exception text.
 */
package dorletec.com.workmodule.equipment.presenter;

import dorletec.com.workmodule.equipment.contact.AddEquipmentView;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class AddAppPresenter extends RxPresenter<AddEquipmentView.AddEquipmentContract> implements AddEquipmentView.AddEquipmentPresenter {
    @Override
    public void add(String appType, String appScheme, String appName, String appIcon, String appLink, String appIconUrl) {
        WorkHttpUtils
                .myEquipmentAdd(appType, appScheme, appName, appIcon, appLink, appIconUrl)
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
                        // super.onError runs first so MySubscribe's own error handling still
                        // happens before the view is told.
                        super.onError(e);
                        if (mView != null) {
                            mView.fail("网路问题，请重新请求");
                        }
                    }
                });

    }
}
