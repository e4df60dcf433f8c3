// Stand-in for the UMeng social SDK (com.umeng.socialize), which Maven Central does not serve.
// Plain stand-in of the third-party sign-in service: a platform counts as installed when its app's
// package is installed on the device (none is on this host). No sign-in service is reachable: the
// account signed in to a platform's app is a setting of this host, the system properties
// umeng.<platform>.openid, .name and .iconurl (platform as SHARE_MEDIA.name()); with none,
// authorising or fetching a profile reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** whether the platform's app is installed */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isAppInstalled(activity, platform);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** The signed-in account of the platform's app, in the keys the platforms use, or an error. */
    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        String openId = System.getProperty("umeng." + platform.name() + ".openid");
        if (openId == null || !isAppInstalled(context, platform)) {
            postError(platform, action, listener);
            return;
        }
        final Map<String, String> account = new HashMap<>();
        account.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", openId);
        account.put("name", System.getProperty("umeng." + platform.name() + ".name", ""));
        account.put(platform == SHARE_MEDIA.SINA ? "icon_url" : "iconurl", System.getProperty("umeng." + platform.name() + ".iconurl", ""));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, account);
            }
        });
    }

    /** nothing is authorised, so deleting always succeeds */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    private void postError(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new IllegalStateException("no sign-in service for " + platform));
            }
        });
    }

    static boolean isAppInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
