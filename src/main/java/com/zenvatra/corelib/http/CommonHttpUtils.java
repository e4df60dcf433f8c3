/*
 * Builds request parameter maps and turns them into RxJava observables on the shared API service.
 * Most endpoints start from buildParams, which stores the endpoint path or absolute URL under
 * "method" and can add session token and user id. getResponse, postWithParams and getWithParams
 * then remove that key, put CoreLib.PROJECT_NAME in front of relative paths, and call methodGet or
 * methodPost. getObservable and postObservable wrap the raw ResponseBody stream in a
 * StarObservable with the target type, while the area lookups return the raw body with I/O
 * subscription and main-thread delivery.
 */
package com.zenvatra.corelib.http;

import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.CardDetailModel;
import com.zenvatra.corelib.bean.LoginResult;
import com.zenvatra.corelib.bean.VerifyCodeBean;
import com.zenvatra.corelib.db.FriendInformation;
import com.zenvatra.corelib.http.retrofit.Api;
import com.zenvatra.corelib.http.retrofit.StarObservable;
import com.zenvatra.corelib.secret.SecurityUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.type.ProductUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonHttpUtils {
    /**
     * buildParams stores the endpoint under this key, and the request builders read and remove it
     * before sending, so it is never sent as a field.
     */
    protected static final String METHOD_KEY = "method";
    private static final String USER_ID = "userId";//用户ID
    public static final String TOKEN = "token";
    /**
     * Value that callers pass as parentId to getAreaList for top-level areas.
     */
    public static final String PARENT_ID_ROOT = "root";

    /**
     * 登录接口
     * @param phoneNum    手机号
     * @param pwd         密码
     * @param  token      凭证
     */
    public static Observable<LoginResult> login(String phoneNum, String pwd,String token) {
        Map<String, String> params = new HashMap<>();
        params.put("username", phoneNum);
        params.put("password", pwd);
        params.put(TOKEN, token);
        // The CLOUD product type posts to an absolute address, which is used as given. ENTP and
        // every other type post to "/app/login", which gets PROJECT_NAME in front of it.
        if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
            return postObservable("http://10.0.4.246/cme-sso-app/app-login", params, LoginResult.class);
        } else if (ProductUtil.getProductType()==ProductUtil.ENTP){
            return postObservable("/app/login", params, LoginResult.class);
        }else{
            return postObservable("/app/login", params, LoginResult.class);
        }
    }

    /**
     * The url comes in as its own argument, so this path never reads a "method" entry from params.
     */
    protected static <T> Observable<T> postObservable(String url, Map<String, String> params, Type cls) {
        return Observable.create(new StarObservable(createObservableByPost(url, params),cls));
    }

    /**
     * 获取Http请求
     */
    private static Observable<ResponseBody> createObservableByPost(String method, Map<String, String> params) {
        // Drops any "method" entry so it is not posted as a form field; the caller's map is
        // changed in place.
        if (params.containsKey("method"))
            params.remove("method");
        // Absolute URLs are used as given, and anything else counts as a path under the project,
        // e.g. "/app/login" becomes PROJECT_NAME + "/app/login".
        if (method.startsWith("http")) {
            return Api.getInstance(CoreLib.getBaseUrl()).getApiService().methodPost(method, params);
        }else {
            return Api.getInstance(CoreLib.getBaseUrl()).getApiService().methodPost(CoreLib.PROJECT_NAME + method, params);
        }
    }

    /**
     * 信息卡片详情
     */
    public static Observable<CardDetailModel> cardDetails(String cardType, String cardId) {
        // The method name is dotted and has no leading slash, and getResponse appends it directly
        // after PROJECT_NAME.
        Map<String, String> param = buildParams("cme.intelPerson.card.detail", true);
        param.put("cardType", cardType);
        param.put("cardId", cardId);
        return getObservable(param, CardDetailModel.class);
    }

    /**
     * Returns a new mutable map so callers can add fields. With hasUserId true it adds the current
     * session as "token" and the user id as "userId", both read from CoreLib when this is called.
     */
    protected static Map<String, String> buildParams(String methodName, boolean hasUserId) {
        Map<String, String> params = new HashMap<>();
        //增加通用参数
        params.put(METHOD_KEY, methodName);
        if (hasUserId) {
            params.put(TOKEN, CoreLib.getSession());
            params.put(USER_ID, CoreLib.getCurrentUserId());
        }
        return params;
    }

    /**
     * The map must hold METHOD_KEY; getResponse removes it from the caller's own map before the
     * request is built.
     */
    protected static <T> Observable<T> getObservable(Map<String, String> params, Type cls) {
        return Observable.create(new StarObservable(getResponse(params),cls));
    }

    protected static Observable<ResponseBody> getResponse(Map<String, String> params) {
        // If METHOD_KEY is absent, method is null and startsWith throws a NullPointerException, so
        // params must come from buildParams or carry that key.
        String method = params.get(METHOD_KEY);
        //去掉METHOD参数
        params.remove(METHOD_KEY);
        if (method.startsWith("http")) {
            return Api.getInstance(CoreLib.getBaseUrl()).getApiService().methodGet(method, params);
        }else {
            return Api.getInstance(CoreLib.getBaseUrl()).getApiService().methodGet(CoreLib.PROJECT_NAME + method, params);
        }
    }

    /**
     * 获取地区数据
     * <br/>
     * parentId 父分类的ID，如果是顶级分类传递 “root”
     */
    public static Observable<ResponseBody> getAreaList(String parentId) {
        Map<String, String> param = buildParams("/base/area/childList", true);
        param.put("parentId", parentId);
        // Returns the raw body, not a parsed type. Work is subscribed on the I/O scheduler and
        // results come on the Android main thread.
        return getResponse(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取地区Name
     */
    public static Observable<ResponseBody> getAreaNameById(String areaId) {
        Map<String, String> param = buildParams("/base/area/info", true);
        param.put("id", areaId);
        // Same threading as getAreaList; the area id is sent as "id".
        return getResponse(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通讯录获取好友信息
     */
    public static Observable<FriendInformation> getFriendInfo(String uid) {
        Map<String, String> query = buildParams("/product/friend/query-friend-details", true);
        query.put("friendId", uid);
        return getObservable(query, FriendInformation.class);
    }

    /**
     * 上传文件
     *
     * @param imagePath
     */
    public static Observable<String> uploadFile(String imagePath, String token) {
        // The full upload URL, query string included, is built by hand and passed to uploadFile as
        // the request URL.
        StringBuilder url = new StringBuilder(CoreLib.BASE_FILE_URL);
        // CLOUD names the uploader by uid plus a fixed code, while other product types send the
        // current session token instead.
        if (ProductUtil.getProductType() == ProductUtil.CLOUD){
            url.append("/cme-filenfs-app/upload/upload-file");
            url.append("?").append("uid").append("=").append(CoreLib.getCurrentUserId()).append("&").append("code").append("=").append("305001");
        }else {
            url.append("/cms-filenfsPro-app/upload/uploadFile");
            url.append("?").append(TOKEN).append("=").append(CoreLib.getSession());
        }
        File file = new File(imagePath);
        // The whole file goes as one multipart part named "file" under the file's own name;
        // creating the File object does not check that the path exists.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
        // Uses a new API instance on the file base URL, not the shared instance on
        // CoreLib.getBaseUrl().
        return Api.newApiInstance(CoreLib.BASE_FILE_URL).getApiService().uploadFile(url.toString(), part);
    }

    /**
     * 注册获取验证码
     */
    public static Observable<BaseModule> getVerifyCode(String mobile, String bsnType) {
        // hasUserId is true, so this request carries the current token and userId.
        Map<String, String> param = buildParams("cme.user.chkcode.get", true);
        param.put("mobile", mobile);
        param.put("bsnType", bsnType);
        return getObservable(param, BaseModule.class);
    }

    /**
     * Keys are sorted so the result does not depend on HashMap order. Each key and value is then
     * joined with no separator, e.g. {b=2, a=1} gives "a1b2", which SecurityUtils.getSign turns
     * into the signature. Each pair is also logged under the "sign" tag, and a null value is
     * appended as the text "null".
     */
    protected static String signParams(Map<String, String> params) {
        String[] keys = params.keySet().toArray(new String[0]);

        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            LogUtils.i("sign", key + ": " + value);
            sb.append(key).append(value);
        }
        return SecurityUtils.getSign(sb.toString());
    }

    /**
     * 注册前获取验证码
     */
    public static Observable<BaseModule> getRegesterVerifyCode(String mobile, String bsnType) {
        // hasUserId is false, so no token or userId is sent, and the absolute address skips the
        // PROJECT_NAME prefix.
        Map<String, String> param = buildParams("http://10.0.4.242:9888/services/acc/get_chkcode", false);
        param.put("mobile", mobile);
        param.put("bsnType", bsnType);
        return getObservable(param, BaseModule.class);
    }

    /**
     * 登录前获取验证码
     */
    public static Observable<VerifyCodeBean> getVerifyCodeNoLogin(String mobile, String regType) {
        // Same no-session pattern, but the field is "regtype" in lower case, unlike "bsnType"
        // above.
        Map<String, String> param = buildParams("http://sso.service.example/cme-sso-app/vcode/get-vcode", false);
        param.put("mobile", mobile);
        param.put("regtype", regType);
        return getObservable(param, VerifyCodeBean.class);
    }

    /**
     * 带Cookie的请求
     */
    protected static <T> Observable<T> getObservableWithCookie(Map<String, String> params, Map<String, String> headers, Type cls) {
        // A cookie saved under "cookie" in shared preferences is written into the caller's headers
        // map, replacing any "cookie" entry there; headers must be non-null and mutable.
        String cookie = SharedPreferencesUtil.getInstance().get("cookie");
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("cookie", cookie);
        }
        return Observable.create(new StarObservable(getWithParams(params, headers), cls));
    }

    /**
     * Unlike getResponse, this has no absolute-URL branch: the method value always gets
     * PROJECT_NAME in front, even one that starts with "http".
     */
    protected static Observable<ResponseBody> getWithParams(Map<String, String> params, Map<String, String> headers) {
        String method = params.get(METHOD_KEY);
        //去掉METHOD参数
        params.remove(METHOD_KEY);
        {
            return Api.getInstance(CoreLib.getBaseUrl()).getApiService().methodGet(CoreLib.PROJECT_NAME + method, params, headers);
        }
    }

    /**
     * 带Cookie的请求
     */
    protected static <T> Observable<T> postObservableWithCookie(Map<String, String> params, Map<String, String> headers, Type cls) {
        // Same cookie handling as getObservableWithCookie, but the request is a POST sent through
        // postWithParams.
        String cookie = SharedPreferencesUtil.getInstance().get("cookie");
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("cookie", cookie);
        }
        return Observable.create(new StarObservable(postWithParams(params, headers), cls));
    }

    /**
     * 获取Http请求
     */
    protected static Observable<ResponseBody> postWithParams(Map<String, String> params, Map<String, String> headers) {
        String method = params.get(METHOD_KEY);
        //去掉METHOD参数
        params.remove(METHOD_KEY);
        // Same absolute-versus-relative rule as getResponse, with the headers passed on to
        // methodPost.
        if (method.startsWith("http")) {
            return Api.getInstance(CoreLib.getBaseUrl()).getApiService().methodPost(method, params, headers);
        }else {
            return Api.getInstance(CoreLib.getBaseUrl()).getApiService().methodPost(CoreLib.PROJECT_NAME + method, params, headers);
        }
    }
}
