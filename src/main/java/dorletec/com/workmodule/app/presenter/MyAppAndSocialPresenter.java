/*
 * Binds the my-apps and social contract to the RxPresenter base, typed to
 * IMyAppAndSocialContract.IView.
 */
package dorletec.com.workmodule.app.presenter;

import dorletec.com.workmodule.app.contract.IMyAppAndSocialContract;

import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/**
 * 商圈中我的应用与我的社交关系实现类
 */

public class MyAppAndSocialPresenter extends RxPresenter<IMyAppAndSocialContract.IView> implements IMyAppAndSocialContract.IPresenter{
    @Override
    public void saveMyApp() {

    }
}
