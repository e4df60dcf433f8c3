/*
 * Decides at launch whether the splash shows an advertisement, and refreshes the cached
 * advertisement for later launches. getAdvertisement starts the background refresh, then reads the
 * advertisement JSON already in preferences and picks the page by its time window. The refresh
 * downloads the image into the app files directory. Only after that does it rewrite the two
 * preference keys that SplashActivity defines and AdvertisementActivity reads. getSySFuncation
 * stores a derived function-id string and then routes to the main page.
 */
package com.dorletec.intelligent.loginmodule.login.presenter;

import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.http.retrofit.Api;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.dorletec.intelligent.loginmodule.login.SplashActivity;
import com.dorletec.intelligent.loginmodule.login.bean.Advertisement;
import com.dorletec.intelligent.loginmodule.login.bean.SystemFunBean;
import com.dorletec.intelligent.loginmodule.login.contract.SplashContract;
import com.dorletec.intelligent.loginmodule.network.LoginHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends RxPresenter<SplashContract.ISplashView> implements SplashContract.ISplashPresenter {


    @Override
    public void getAdvertisement() {
        // Its preference writes happen on an io thread, so the decision below normally sees what
        // an earlier launch stored.
        saveNextAdvertisement();
        String adver = SharedPreferencesUtil.getInstance().get(SplashActivity.ADVERTISEMENT);
        Advertisement.DataBean advertisement = GsonUtils.parseJsonWithGson(adver, Advertisement.DataBean.class);
        if (advertisement != null) {
            long currentTime = System.currentTimeMillis();
            // Both bounds are inclusive and are compared with System.currentTimeMillis, so they
            // are epoch milliseconds: with begin 1000 and end 2000, a time of exactly 2000 still
            // shows the advertisement.
            if (currentTime >= advertisement.getBeginTime() && currentTime <= advertisement.getEndTime()) {
                mView.goAdvertisementPage();
            } else {
                mView.goMainPage();
            }
        } else {
            // With no cached or parseable advertisement, as when nothing has been stored yet, the
            // splash takes the main path.
            mView.goMainPage();
        }
    }

    /**
     * 取服务器当前的广告，连同图片存到本地，供下次启动时展示
     */
    private void saveNextAdvertisement() {
        LoginHttpUtils.getAdvertisement().observeOn(Schedulers.io()).subscribe(new MySubscribe<Advertisement>() {
            @Override
            public void onNext(Advertisement advertisement) {
                // Missing data or an empty image URL leaves the previously cached advertisement
                // untouched.
                if (advertisement == null || advertisement.getData() == null || TextUtils.isEmpty(advertisement.getData().getImgUrl())) {
                    return;
                }
                File image = new File(CoreLib.getContext().getFilesDir(), "advertisement");
                File tmpImage = new File(CoreLib.getContext().getFilesDir(), "advertisement.tmp");
                // The download blocks the io thread that onNext runs on; try-with-resources closes
                // both the response body and the file stream.
                try (ResponseBody body = Api.getInstance(CoreLib.getBaseUrl()).getApiService()
                        .methodGet(BaseImageUtils.getImageUrl(advertisement.getData().getImgUrl()), new HashMap<String, String>())
                        .toBlocking().first();
                     OutputStream out = new FileOutputStream(tmpImage)) {
                    // body.bytes() reads the whole image into memory before writing it.
                    out.write(body.bytes());
                } catch (Exception e) {
                    LogUtils.e("广告图片下载失败: " + e.getMessage());
                    // After a failure the temporary file may be partial, but the live image and
                    // preferences stay as before.
                    return;
                }
                // Writing under a temporary name and then renaming means the displayed image file
                // is only replaced by a complete download; if the rename fails, the old image and
                // keys remain.
                if (!tmpImage.renameTo(image)) {
                    return;
                }
                // The keys are updated only after the image is in place, so the stored JSON and
                // path never refer to an unfinished file.
                SharedPreferencesUtil.getInstance().put(SplashActivity.ADVERTISEMENT, GsonUtils.parseClassToJson(advertisement.getData()));
                SharedPreferencesUtil.getInstance().put(SplashActivity.ADVERTISEMENT_LOCAL_PATH, image.getAbsolutePath());
            }
        });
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
                        LogUtils.i("sysfun = " + systemFunBean.getData());
                        if (systemFunBean.getData() != null && systemFunBean.getData().size() > 0) {
                            // Concatenates, with no separator, the ids of entries whose funType is
                            // "2", so ids 3 and 7 become "37". If the state is not 1 or the list
                            // is empty, "sysfun" keeps its previous value.
                            StringBuffer funIds = new StringBuffer();
                            for (SystemFunBean.DataBean dataBean : systemFunBean.getData()) {
                                if ("2".equals(dataBean.getFunType())) {
                                    funIds.append(dataBean.getFunId());
                                }
                            }
                            SharedPreferencesUtil.getInstance().put("sysfun", funIds.toString());
                        }
                    }
                }
                // Reached for any response, including null, so the view moves on either way.
                mView.goMainPage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // super.onError runs first; a failed request still routes to the main page.
                mView.goMainPage();
            }
        });
    }


}
