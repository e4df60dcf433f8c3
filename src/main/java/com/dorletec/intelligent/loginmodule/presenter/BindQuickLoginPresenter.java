/*
 * Drives the screen that binds a third-party login to a phone number: it requests a verification
 * code and then submits the binding, reporting each outcome to the attached view. Both requests go
 * through the view's bind() transformer, and a successful binding stores the returned token and
 * user id in CoreLib before the view hears of it.
 */
package com.dorletec.intelligent.loginmodule.presenter;

import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.VerifyCodeBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.dorletec.intelligent.loginmodule.contract.BindQuickLoginContract;
import com.dorletec.intelligent.loginmodule.model.ThreeLoginResultBean;
import com.dorletec.intelligent.loginmodule.network.LoginHttpUtils;

public class BindQuickLoginPresenter extends RxPresenter<BindQuickLoginContract.IBindQuickLoginView> implements BindQuickLoginContract.IBindQuickPresenter {


    @Override
    public void getVerifyCode(String mobile, String type) {
        LoginHttpUtils.getVerifyCodeNoLogin(mobile,type).compose(mView.bind()).subscribe(new MySubscribe<VerifyCodeBean>() {
            @Override
            public void onNext(VerifyCodeBean verifyCodeBean) {
                // A reply counts as success only when it exists and its state is 1; any other
                // state, or a null reply, gives the view a fixed retry text instead of the
                // server's message.
                if (verifyCodeBean!=null&&verifyCodeBean.getState()==1){
                    mView.onGetVerifyCodeResult(verifyCodeBean.getData());
                }else {
                    mView.onGetVerifyCodeFailed("获取失败，请重试！");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.onGetVerifyCodeFailed(t.getMessage());
            }
        });
    }

    @Override
    public void bindQuickLogin(String mobile, String verCode, String type, String nickName, String openId, String avatar) {
        mView.showProgress();
        LoginHttpUtils.bindQuickLogin(mobile,verCode,type,nickName,openId,avatar).compose(mView.bind()).subscribe(new MySubscribe<ThreeLoginResultBean>() {
            @Override
            public void onNext(ThreeLoginResultBean resultBean) {
                mView.hideProgress();
                // Binding succeeds only if state is 1, data is present, the token is non-null and
                // the user id is non-empty; the session and user id are written first, so the app
                // is already logged in when onBindResult(true, token) arrives.
                if (resultBean!=null&&resultBean.getState()==1&&resultBean.getData()!=null&&resultBean.getData().getAccess_token()!=null&& !TextUtils.isEmpty(resultBean.getData().getUserId())){
                    String access_token = resultBean.getData().getAccess_token();
                    CoreLib.setSession(access_token);
                    CoreLib.setCurrentUserId(resultBean.getData().getUserId());
                    mView.onBindResult(true,access_token);
                }else {
                    mView.onBindResult(false,"");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Any stream error hides the progress and reports failure with the fixed text
                // token == null, not the throwable's message.
                mView.hideProgress();
                mView.onBindResult(false,"token == null");
            }
        });
    }
}
