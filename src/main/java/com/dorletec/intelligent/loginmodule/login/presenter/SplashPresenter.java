package com.dorletec.intelligent.loginmodule.login.presenter;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.dorletec.intelligent.loginmodule.login.SplashActivity;
import com.dorletec.intelligent.loginmodule.login.bean.Advertisement;
import com.dorletec.intelligent.loginmodule.login.bean.SystemFunBean;
import com.dorletec.intelligent.loginmodule.login.contract.SplashContract;
import com.dorletec.intelligent.loginmodule.network.LoginHttpUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends RxPresenter<SplashContract.ISplashView> implements SplashContract.ISplashPresenter {


    @Override
    public void getAdvertisement() {
        String adver = SharedPreferencesUtil.getInstance().get(SplashActivity.ADVERTISEMENT);
        Advertisement.DataBean advertisement = GsonUtils.parseJsonWithGson(adver, Advertisement.DataBean.class);
        if (advertisement != null) {
            long currentTime = System.currentTimeMillis();
            if (currentTime >= advertisement.getBeginTime() && currentTime <= advertisement.getEndTime()) {
                mView.goAdvertisementPage();
            } else {
                mView.goMainPage();
            }
        } else {
            mView.goMainPage();
        }
    }

    /**
     * 获取系统权限
     */
    public void getSySFuncation() {
        LoginHttpUtils.getSysFuncation()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<SystemFunBean>() {
            @Override
            public void onNext(SystemFunBean systemFunBean) {
                if (systemFunBean != null) {
                    if (systemFunBean.getState() == 1) {
                        LogUtils.i("sysfun = " + systemFunBean.getData().toString());
                        if (systemFunBean.getData() != null && systemFunBean.getData().size() > 0) {
                            StringBuffer ab = new StringBuffer();
                            for (SystemFunBean.DataBean dataBean : systemFunBean.getData()) {
                                if ("2".equals(dataBean.getFunType())) {
                                    ab.append(dataBean.getFunId());
                                }
                            }
                            SharedPreferencesUtil.getInstance().put("sysfun", ab.toString());
                        }
                    }
                }
                mView.goMainPage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.goMainPage();
            }
        });
    }


}
