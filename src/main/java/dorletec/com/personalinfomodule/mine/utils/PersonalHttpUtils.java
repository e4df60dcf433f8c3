/*
 * Builds request parameters for the personal-info module's server calls and turns each one into an
 * RxJava observable through the inherited getObservable or postObservable. Most methods start from
 * buildParams with an API method name or path, add their own fields, and name the response type
 * the body is parsed into. The push token read from shared preferences ties unBindUmengPush to the
 * logout check in SettingPresenter. Only loginIntelligentMan builds its map by hand and posts to a
 * fixed absolute address.
 */
package dorletec.com.personalinfomodule.mine.utils;

import dorletec.com.personalinfomodule.mine.bean.BindPhoneData;
import dorletec.com.personalinfomodule.mine.bean.CheckMobileIsBindModule;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.LoginResult;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.bean.AreaResultBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class PersonalHttpUtils extends CommonHttpUtils {
    /**
     * 获取已绑定的联系方式
     */
    public static rx.Observable<BindPhoneData> getBindPhoneOrEmail(String concatType) {
        Map<String, String> params = buildParams("cme.user.bind.gets", true);
        params.put("concatType",concatType);
        return getObservable(params, BindPhoneData.class);
    }

    public static rx.Observable<ResponseBody> bindPhoneNum(String mobile,String varCode) {
        Map<String, String> params = buildParams("cme.user.mobile.bind", true);
        params.put("mobile",mobile);
        params.put("varCode",varCode);
        return getObservable(params, ResponseBody.class);
    }

    public static rx.Observable<String> setDefaultBindPhone(String id) {
        Map<String, String> params = buildParams("cme.user.mobile.default", true);
        params.put("pacId",id);
        return getObservable(params, Object.class);
    }

    public static rx.Observable<BaseModule> changePassword(String oldPass,String newPass) {
        Map<String, String> params = buildParams("/modifyPass", true);
        params.put("oldPass",oldPass);
        // The new password is sent as both onePass and twoPass, so callers pass it only once.
        params.put("onePass",newPass);
        params.put("twoPass",newPass);
        params.put("deviceType","2");
        return getObservable(params, BaseModule.class);
    }

    public static rx.Observable<CheckMobileIsBindModule> checkMobileIsBind(String mobile) {
        // This is the only call here built with false as the second argument to buildParams.
        Map<String, String> params = buildParams("cme.mobile.isbinding", false);
        params.put("mobile",mobile);
        return getObservable(params, CheckMobileIsBindModule.class);
    }

    /**
     * 获取个人信息
     */
    public static Observable<PersonalInfoBean> getUserInfo() {
        Map<String, String> params = buildParams("/product/info/get-smart-info", true);
        return getObservable(params, PersonalInfoBean.class);
    }

    public static Observable<BaseModule> updateUserInfo(String nickName,String avatar,String phone,String gender,String location,String signature) {
        Map<String, String> params = buildParams("/product/info/edit-smart-info", true);
        params.put("nickName",nickName);
        params.put("avatar",avatar);
        params.put("mobile",phone);
        params.put("sex",gender);
        params.put("address",location);
        params.put("signature",signature);
        // Unlike the other calls built from buildParams, this one posts, using the params entry
        // under "method" as the target.
        return postObservable(params.get("method"),params, BaseModule.class);
    }

    public static Observable<AreaResultBean> getAreaId(String keyword) {
        Map<String,String> params = buildParams("/base/area/idByName",true);
        params.put("name",keyword);
        return getObservable(params, AreaResultBean.class);
    }

    public static Observable<BaseModule> unBindUmengPush(String userId) {
        Map<String, String> params = buildParams("/app/un-bound-push", true);
        params.put("sendId",userId);
        params.put("type","android");
        // Reads the same preference key that SettingPresenter checks before calling this method.
        params.put("umengKey", SharedPreferencesUtil.getInstance().get("umeng_device_token"));
        params.put("app","1");
        // Only the parameter names are logged, not the token or the user id.
        LogUtils.i(params.keySet().toString());
        return getObservable(params, BaseModule.class);
    }

    public static Observable<BaseModule> logOut() {
        return getObservable(buildParams("/app/logout",true), BaseModule.class);
    }

    /**
     * 设置是否免打扰
     */
    public static Observable<BaseModule> setMyAllSessionDisturb(boolean isNoDisturb) {
        Map<String,String> params = buildParams("/chat/session/all/dis",true);
        // true is sent as "0" and false as "1".
        params.put("disState",isNoDisturb ? "0" : "1");
        return PersonalHttpUtils.getObservable(params, BaseModule.class);
    }

    public static Observable<LoginResult> loginIntelligentMan(String userName,String password) {
        // A plain HashMap skips buildParams, so the map holds only these three fields.
        Map<String,String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("token", "");
        // Posts to a full address rather than a path, unlike the other methods.
        return PersonalHttpUtils.postObservable("https://sso.login.example/cms-sso-app/app/login", params, LoginResult.class);
    }
}
