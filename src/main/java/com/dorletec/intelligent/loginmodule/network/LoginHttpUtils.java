/*
 * Builds the login module's account requests as Rx Observables: password reset, phone check,
 * registration, third-party login and binding, plus the advertisement and system-function queries.
 * Each method starts from a parameter map made by the inherited buildParams with an endpoint and a
 * flag, adds its form fields under the names the server expects, and hands the map to an inherited
 * sender together with the response class to parse into. The presenters in this module call these
 * methods and subscribe to the result; the class keeps no state of its own.
 */
package com.dorletec.intelligent.loginmodule.network;

import android.text.TextUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.dorletec.intelligent.loginmodule.login.bean.Advertisement;
import com.dorletec.intelligent.loginmodule.login.bean.SystemFunBean;
import com.dorletec.intelligent.loginmodule.model.ThreeLoginResultBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 登录相关网络请求
 */

public class LoginHttpUtils extends CommonHttpUtils {


    //忘记密码
    public static Observable<BaseModule> forgetPassword(String userName ,String verifyCode,String password){
        // The phone number goes under the key mobile, not userName, and the code under checkCode;
        // registration sends its code under verCode instead.
        Map<String, String> map = buildParams("http://10.0.4.242:9888/services/acc/pwd-forget", false);
        map.put("mobile", userName);
        map.put("checkCode", verifyCode);
        map.put("password", password);
        return getObservable(map, BaseModule.class);
    }


    //三方登录获取userId
    public static Observable<ThreeLoginResultBean> getUserIdByThreeId(String threeId, String openType){

        Map<String, String> map = buildParams("http://sso.example/sso-app/oauth/app-login", false);
        map.put("openId", threeId);
        map.put("type", openType);

        // An empty header map is passed here, so this request carries no stored cookie, unlike
        // bindQuickLogin.
        Map<String, String> header = new HashMap<>();
        LogUtils.i( map.toString());
        return postObservableWithCookie(map,header,ThreeLoginResultBean.class);
    }

    //三方登录绑定手机号
    public static Observable<ThreeLoginResultBean> bindQuickLogin(String mobile, String verCode, String type, String nickName, String openId, String avatar){

        Map<String, String> map = buildParams("http://sso.example/sso-app/oauth/app-bind", false);
        map.put("mobile", mobile);
        map.put("verCode", verCode);
        map.put("type", type);
        map.put("nickName", nickName);
        map.put("openId", openId);
        map.put("avatar", avatar);
        // The cookie saved under the preference key cookie is attached only when it is non-empty;
        // otherwise the header map goes out empty.
        String cookie = SharedPreferencesUtil.getInstance().get("cookie");
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(cookie)) {
            header.put("cookie", cookie);
        }
        // Only the parameter and header names are logged here, while getUserIdByThreeId logs the
        // whole map with its values.
        LogUtils.i(map.keySet().toString() + "    header==" + header.keySet().toString());
        return postObservableWithCookie(map,header,ThreeLoginResultBean.class);
    }


    //检测手机号
    public static Observable<BaseModule> checkMobile(String phone){
        Map<String, String> map = buildParams("http://sso.example:9888/services/acc/get-iuser", false);
        map.put("username", phone);
        return getObservable(map, BaseModule.class);
    }


    //注册
    public static Observable<BaseModule> register(String userName, String authCode, String password){
        Map map = buildParams("http://10.0.4.242:9888/services/acc/register-mobile", false);
        map.put("mobile", userName);
        map.put("verCode", authCode);
        map.put("password", password);
        LogUtils.i("注册mobile==" + userName);
        return getObservable(map, BaseModule.class);
    }


    //广告接口
    public static Observable<Advertisement> getAdvertisement(){
        // These two calls pass a relative path and true to buildParams, whereas the account calls
        // pass a full endpoint and false.
        Map<String, String> map = buildParams("/app/get-now-ad", true);
        return getObservable(map, Advertisement.class);
    }


    //获取系统功能
    public static Observable<SystemFunBean> getSysFuncation(){
        Map<String, String> map = buildParams("/sys/fun/open-fun", true);
        return getObservable(map, SystemFunBean.class);
    }


}
