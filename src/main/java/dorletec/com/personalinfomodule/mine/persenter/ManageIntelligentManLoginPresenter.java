/*
 * Logs in to the intelligent-man account with a user name and password. On success it stores those
 * credentials locally and hands the returned access token to the view. Before subscribing, the
 * observable is composed with the transformer from the view's bind(), and no scheduler is set in
 * this method.
 */
package dorletec.com.personalinfomodule.mine.persenter;

import dorletec.com.personalinfomodule.mine.contract.ManageIntelligentManLoginContract;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.LoginResult;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.Observable;

public class ManageIntelligentManLoginPresenter extends RxPresenter<ManageIntelligentManLoginContract.IView> implements ManageIntelligentManLoginContract.IPresenter {

    @Override
    public void loginIntelligentMan(final String userName, final String password) {
        Observable<LoginResult> loginResultObservable = PersonalHttpUtils.loginIntelligentMan(userName, password);
        loginResultObservable.compose(mView.bind())
                .subscribe(new MySubscribe<LoginResult>() {
                    @Override
                    public void onNext(LoginResult loginResult) {
                        // Progress is hidden first on every path, whether success, rejection or
                        // error, so the progress display ends before any message is shown.
                        mView.hideProgress();
                        if (loginResult != null) {
                            // Credentials are saved under the two keys used here only when the
                            // server reports success and returns data, and this happens before the
                            // token is passed on.
                            if (loginResult.isSuccess() && loginResult.getData() != null) {
                                String access_token = loginResult.getData().getAccess_token();
                                SharedPreferencesUtil.getInstance().put("ingelligentUserName", userName);
                                SharedPreferencesUtil.getInstance().put("IntelligentPwd", password);
                                mView.onLoginSuccess(access_token);
                            } else {
                                // A rejection shows the server's message. A null result or any
                                // error shows the same fixed login-failed text, and onError does
                                // not call the base handler.
                                mView.showError(loginResult.getMessage());
                            }
                        } else {
                            mView.showError("登录失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        mView.showError("登录失败，请重试");
                    }
                });
    }
}
