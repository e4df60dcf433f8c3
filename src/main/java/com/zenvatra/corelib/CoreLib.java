/*
 * Static holder that init sets up once from the Application. init keeps the application context,
 * starts ARouter, and registers lifecycle callbacks that keep activityList and isResume current.
 * initNet and setBaseFileUrl store server URLs, with null turned into an empty string. Session and
 * user fields go through private get and put into SharedPreferencesUtil under fixed keys. useDb
 * switches LitePal to a database for each user. getContext returns null until init has run.
 */
package com.zenvatra.corelib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvatra.corelib.secret.Sha1;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static facade of the core library: the application context, the server URLs, the logged in
 * user's session and the screens that are open. Session and user are kept in the preferences, so
 * that a new start finds them.
 */
public class CoreLib {
    /**
     * Values already saved under an old key can no longer be reached if that key is renamed.
     */
    private static final String KEY_SESSION = "core_session";
    private static final String KEY_USER_ID = "core_user_id";
    private static final String KEY_USER_NAME = "core_user_name";
    private static final String KEY_USER_PORTRAIT = "core_user_portrait";
    private static final String KEY_USER_PHONE = "core_user_phone";
    private static final String KEY_APP_ID = "core_app_id";
    private static final String KEY_PLATFORM_ID = "core_platform_id";
    private static final String KEY_ORG_CODE = "core_org_code";

    private static Context context;
    /**
     * Private, unlike the other URLs, so only initNet changes it; it stays empty until initNet
     * runs.
     */
    private static String baseUrl = "";

    /**
     * Public and mutable: initNet sets it, but any code may also assign it.
     */
    public static String BASE_H5_URL = "";
    public static String BASE_FILE_URL = "";
    public static String PROJECT_NAME = "";
    public static String Foot_Icon_Url = "";
    /** H5 path of a user's card; BASE_H5_URL + this + the account id is the text of the user's QR code. */
    public static String QRCODE_LINE_FRIEND = "/H5/V_FriendCard.do?accId=";

    /** The open screens, oldest first. */
    public static List<Activity> activityList = new ArrayList<>();
    /** True while a screen of the app is in the foreground. */
    public static boolean isResume;

    public static void init(Context ctx) {
        // The application context is kept instead of the given one, so the static field never
        // holds an activity.
        context = ctx.getApplicationContext();
        // Only an Application argument starts ARouter and the callbacks; any other Context only
        // sets context.
        if (ctx instanceof Application) {
            Application app = (Application) ctx;
            ARouter.init(app);
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Added on create and removed on destroy, so the list holds the activities
                    // that are created and not yet destroyed, in order of creation.
                    activityList.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // A single flag, not a count: when screens switch, the new one resumes after
                    // the old one pauses, so the flag ends up true.
                    isResume = true;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    isResume = false;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activityList.remove(activity);
                }
            });
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void initNet(String apiBaseUrl, String h5BaseUrl) {
        // Null becomes empty so that joining strings later never yields the text "null".
        baseUrl = apiBaseUrl == null ? "" : apiBaseUrl;
        BASE_H5_URL = h5BaseUrl == null ? "" : h5BaseUrl;
    }

    public static void setBaseFileUrl(String url) {
        BASE_FILE_URL = url == null ? "" : url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getFoot_Icon_Url() {
        return Foot_Icon_Url;
    }

    public static void setFoot_Icon_Url(String url) {
        Foot_Icon_Url = url;
    }

    private static String get(String key) {
        return SharedPreferencesUtil.getInstance().get(key);
    }

    private static void put(String key, String value) {
        // Null is written as an empty string, so setSession(null) stores "".
        SharedPreferencesUtil.getInstance().put(key, value == null ? "" : value);
    }

    public static String getSession() {
        return get(KEY_SESSION);
    }

    public static void setSession(String session) {
        put(KEY_SESSION, session);
    }

    public static String getCurrentUserId() {
        return get(KEY_USER_ID);
    }

    public static void setCurrentUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public static String getCurrentUserName() {
        return get(KEY_USER_NAME);
    }

    public static void setCurrentUserName(String name) {
        put(KEY_USER_NAME, name);
    }

    public static String getCurrentUserPortrait() {
        return get(KEY_USER_PORTRAIT);
    }

    public static void setCurrentUserPortrait(String fileId) {
        put(KEY_USER_PORTRAIT, fileId);
    }

    public static void setCurrentUserPhone(String phone) {
        put(KEY_USER_PHONE, phone);
    }

    public static String getCurrentAppID() {
        return get(KEY_APP_ID);
    }

    public static void setCurrentAppID(String appId) {
        put(KEY_APP_ID, appId);
    }

    public static String getPlatformID() {
        return get(KEY_PLATFORM_ID);
    }

    public static void setPlatformID(String platformId) {
        put(KEY_PLATFORM_ID, platformId);
    }

    public static void setOrgCode(String orgCode) {
        put(KEY_ORG_CODE, orgCode);
    }

    /** Opens the user's own local database, named after the user id. */
    public static void useDb(String userId) {
        // An empty id is not hashed, and the hash is used only when it is non-empty.
        String sha1 = TextUtils.isEmpty(userId) ? "" : Sha1.shaEncrypt(userId);
        if (!TextUtils.isEmpty(sha1)) {
            // The name is "chatapp" plus the hash, cut to 12 characters, so only the first 5 hash
            // characters tell users apart: a hash starting 3f9a1 gives chatapp3f9a1.
            LitePal.use(LitePalDB.fromDefault(("chatapp" + sha1).substring(0, 12)));
        } else {
            // Without a user id, every login shares this one default-named database.
            LitePal.use(LitePalDB.fromDefault("chatapp"));
        }
    }
}
