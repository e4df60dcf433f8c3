/*
 * Lets the splash presenter tell its view to open either the advertisement page or the main-page
 * path.
 */
package com.dorletec.intelligent.loginmodule.login.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface SplashContract {

    interface ISplashPresenter {

        void getAdvertisement();
    }

    interface ISplashView extends BaseContract.BaseView {

        void goAdvertisementPage();

        void goMainPage();

    }
}
