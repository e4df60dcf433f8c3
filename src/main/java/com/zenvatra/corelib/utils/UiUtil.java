/*
 * Shows short toasts from any thread, copies text to the clipboard and builds the intent for this
 * app's system settings page. Toasts asked for on other threads are posted to the main looper
 * through one lazily created Handler. The last toast is kept in a static field so that each new
 * one cancels the one still showing.
 */
package com.zenvatra.corelib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvatra.corelib.CoreLib;

/**
 * 界面工具：吐司、剪贴板、应用设置页。
 */
public class UiUtil {
    private static Handler mainHandler;
    /**
     * Read and written only on the main thread, because show runs there, either directly or
     * through the handler.
     */
    private static Toast toast;

    /**
     * 显示吐司，可在任意线程调用；新吐司替换仍在显示的旧吐司。空文本不显示。
     */
    public static void showToast(final CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast is shown at once; any other thread posts the work to the
        // main looper, so the toast and the shared field are only touched there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    public static void showToast(int resId) {
        // The string is resolved through the library's application context, not a screen's.
        showToast(CoreLib.getContext().getString(resId));
    }

    private static void show(CharSequence msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(CoreLib.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Synchronized so that two background threads calling at the same time create only one
     * Handler.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 本应用的系统设置详情页（用于引导用户打开权限）
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI with this app's package name selects which app's details page opens.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copy(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // A null text is stored as an empty clip; when the clipboard service is missing,
            // nothing happens.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
