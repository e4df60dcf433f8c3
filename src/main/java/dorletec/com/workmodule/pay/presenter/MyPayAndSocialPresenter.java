/*
 * Connects the pay-and-social view contract to the RxPresenter base. Its saveMyApp returns without
 * sending any request.
 */
package dorletec.com.workmodule.pay.presenter;

import dorletec.com.workmodule.pay.contract.IMyPayAndSocialContract;

import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class MyPayAndSocialPresenter extends RxPresenter<IMyPayAndSocialContract.IView> implements IMyPayAndSocialContract.IPresenter {

    @Override
    public void saveMyApp() {

    }
}
