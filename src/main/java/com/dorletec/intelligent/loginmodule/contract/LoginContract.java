/*
 * Pairs a login view, told of success or given a failure message, with a presenter that logs in by
 * account and password, through three social platforms via UMShareAPI, or by a third-party id.
 */
package com.dorletec.intelligent.loginmodule.contract;

import android.app.Activity;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.umeng.socialize.UMShareAPI;

public interface LoginContract {

    interface LoginView extends BaseContract.BaseView {

        void onLogin();

        void onFail(String msg);
    }

    interface ILoginPresenter {

        void loginByWechat(Activity activity, UMShareAPI mShareAPI);

        void loginByWeibo(Activity activity, UMShareAPI mShareAPI);

        void loginByQQ(Activity activity, UMShareAPI mShareAPI);

        void loginByAccount(String account, String passWord);

        void getUserIdByThreeId(String openId,String type,String nickName,String portrait);
    }
}
