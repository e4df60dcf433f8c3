/*
 * Launch screen that decides where the app goes first. initView keeps the launch extras and asks
 * SplashPresenter for the advertisement decision, which calls back goAdvertisementPage or
 * goMainPage. Both first request storage write permission and go on whatever the answer. The main
 * path waits one more second, then picks the main screen or LoginActivity by whether CoreLib holds
 * a session. It also serves as the view of a LoginPresenter it attaches, sending success to the
 * advertisement page and failure to login.
 */
package com.dorletec.intelligent.loginmodule.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.dorletec.intelligent.loginmodule.R;
import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.dorletec.intelligent.loginmodule.contract.LoginContract;
import com.dorletec.intelligent.loginmodule.login.contract.SplashContract;
import com.dorletec.intelligent.loginmodule.login.presenter.SplashPresenter;
import com.dorletec.intelligent.loginmodule.presenter.LoginPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends MyBaseRxActivity<SplashPresenter> implements LoginContract.LoginView, SplashContract.ISplashView {
    private Bundle fromBundle;
    /**
     * Preference key for the JSON of the cached advertisement; written by SplashPresenter, read by
     * it and by AdvertisementActivity.
     */
    public static final String ADVERTISEMENT = "ADVERTISEMENT";
    /**
     * Preference key for the absolute path of the downloaded advertisement image file.
     */
    public static final String ADVERTISEMENT_LOCAL_PATH = "advertisement_local_path";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        LoginPresenter loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);
        if (this.getIntent() != null) {
            fromBundle = getIntent().getExtras();
        }
        mPresenter.getAdvertisement();
    }


    @Override
    public void onLogin() {
        nextPage(AdvertisementActivity.class);
    }

    @Override
    public void onFail(String msg) {
        ARouterUtils.getLoginARouter().goLoginActivity();
    }

    /**
     * Passes the launch extras on to the next activity and finishes the splash so back does not
     * return to it.
     */
    private void nextPage(Class<?> tClass) {
        Intent intent = new Intent(SplashActivity.this, tClass);
        if (fromBundle != null) {
            intent.putExtras(fromBundle);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }


    @Override
    public void goAdvertisementPage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new MySubscribe<Boolean>() {
                    // Runs for granted and denied alike; the result is not checked.
                    @Override
                    public void onNext(Boolean granted) {
                        nextPage(AdvertisementActivity.class);
                    }
                });
    }

    @Override
    public void goMainPage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new MySubscribe<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        // One-second delay before routing, delivered on the main thread so the
                        // navigation below runs there.
                        Observable.timer(1, TimeUnit.SECONDS)
                                .compose(bind())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MySubscribe<Long>() {
                                    @Override
                                    public void onNext(Long aLong) {
                                        // An existing session sends the user straight to the main
                                        // screen with the launch extras; without one the login
                                        // screen opens.
                                        if (!TextUtils.isEmpty(CoreLib.getSession())) {
                                            ARouterUtils.getMainARouter().goMainActivity(SplashActivity.this, fromBundle);
                                        } else {
                                            nextPage(LoginActivity.class);
                                        }
                                    }
                                });
                    }
                });
    }
}
