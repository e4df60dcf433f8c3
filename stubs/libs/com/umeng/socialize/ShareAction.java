// Stand-in for the UMeng social SDK (com.umeng.socialize), which Maven Central does not serve.
// Plain stand-in of the share service: as the SDK does on a phone, share() hands the content to the
// platform's app, an ACTION_SEND text intent to its package (title, text and link in the text), and
// reports the result; without the platform's app it reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String targetUrl;
    private String title;
    private String text;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        Throwable error = null;
        if (!UMShareAPI.isAppInstalled(activity, platform)) {
            error = new IllegalStateException(platform + " is not installed");
        } else {
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .setPackage(platform.getAppPackage())
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, join(title, text, targetUrl));
            try {
                activity.startActivity(send);
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        report(error);
    }

    private static String join(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                joined.append(joined.length() > 0 ? "\n" : "").append(part);
            }
        }
        return joined.toString();
    }

    private void report(final Throwable error) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, error);
                }
            }
        });
    }
}
