/*
 * Backs the settings screen. Push settings are answered locally without a request. Logout unbinds
 * the device from push on the server only when both a user id and a stored push device token
 * exist. Each path ends in a view callback, either success or an error message, except a null
 * response body.
 */
package dorletec.com.personalinfomodule.mine.setting.presenter;

import android.text.TextUtils;

import dorletec.com.personalinfomodule.mine.setting.contract.SettingContract;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class SettingPresenter extends RxPresenter<SettingContract.ISettingView> implements SettingContract.ISettingPresenter {
    @Override
    public void getUMentPushSetting() {
        // The null check guards against a detached view. The view always receives null here, so it
        // must handle a missing settings bean.
        if (mView != null) {
            mView.onGetUMengPushSetting(null);
        }
    }

    @Override
    public void setPushState(String type) {
        // Reports success to the view directly, without any request.
        mView.onSetUMengPushSetting(true);
    }

    /**
     * 退出账号，根据token是否为空判断是否需要解绑推送
     */
    @Override
    public void exitAccount() {
        // This is the same preference key that unBindUmengPush sends as umengKey, so the check and
        // the request use one token.
        String umengToken = SharedPreferencesUtil.getInstance().get("umeng_device_token");
        if (!TextUtils.isEmpty(CoreLib.getCurrentUserId()) && !TextUtils.isEmpty(umengToken)) {
            PersonalHttpUtils.unBindUmengPush(CoreLib.getCurrentUserId())
                    .subscribe(new MySubscribe<BaseModule>() {
                        @Override
                        public void onNext(BaseModule baseModule) {
                            mView.hideProgress();
                            // A null response gives no view callback at all.
                            if (baseModule != null) {
                                if (baseModule.isSuccess()) {
                                    mView.onExitAccountSuccess();
                                } else {
                                    mView.showError(baseModule.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.hideProgress();
                            // Falls back to a fixed message when the error carries none, so the
                            // user never sees an empty error.
                            if (TextUtils.isEmpty(e.getMessage())) {
                                mView.showError("退出失败，请重试");
                            } else {
                                mView.showError(e.getMessage());
                            }
                        }
                    });
        } else {
            // With no logged-in user or no token there is nothing to unbind, so logout succeeds at
            // once.
            mView.onExitAccountSuccess();
        }
    }
}
