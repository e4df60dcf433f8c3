// Stands in for the app's update check over the update_app library (com.vector.update_app), which
// Maven Central does not serve: asks the API server for the latest version; when it is newer than
// this app, offers it (the download opens in the browser), else says the app is up to date.
package com.vector.update_app.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvatra.corelib.CoreLib;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** showUpToDate: also tell the user when there is no newer version or the check fails. */
    public void checkUpdate(final Activity activity, final boolean showUpToDate) {
        String url = CoreLib.getBaseUrl() + CoreLib.PROJECT_NAME + "/app/version/latest?platform=android";
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tell(activity, showUpToDate, "检查更新失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final JsonObject latest;
                try {
                    latest = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
                } catch (RuntimeException e) {
                    tell(activity, showUpToDate, "检查更新失败");
                    return;
                }
                if (latest != null && latest.get("versionCode").getAsInt() > versionCode(activity)) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            offer(activity, latest);
                        }
                    });
                } else {
                    tell(activity, showUpToDate, "当前已是最新版本");
                }
            }
        });
    }

    private static int versionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static void offer(final Activity activity, final JsonObject latest) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + latest.get("versionName").getAsString())
                .setMessage(latest.has("updateLog") ? latest.get("updateLog").getAsString() : "")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.get("apkUrl").getAsString()))))
                .show();
    }

    private void tell(final Activity activity, boolean showUpToDate, final String message) {
        if (!showUpToDate) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
