package com.zenvatra.corelib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;

/**
 * Facts about the app itself; opening other apps and the phone's Bluetooth and WiFi settings.
 */
public class CommonUtils {

    /** The app's version name, "" when it can't be read. */
    public static String getVersionName() {
        Context context = CoreLib.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True on Android 5.0 (API 21) and later. */
    public static boolean is21Abolve() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Opens the installed app of the package, or tells that it is not installed. */
    public static void openOtherAppByPackageName(Activity activity, String packageName) {
        Intent launch = TextUtils.isEmpty(packageName) ? null : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            UiUtil.showToast("请先安装该应用");
            return;
        }
        activity.startActivity(launch);
    }

    /**
     * Opens the app through its scheme address when some app takes it, else by its package (an
     * installed app added as a device carries its package as the scheme, with no package).
     */
    public static void openOtherAppByPackageName(Activity activity, String scheme, String packageName) {
        if (!TextUtils.isEmpty(scheme)) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            if (ActivityUtils.isIntentAvailable(activity, view)) {
                activity.startActivity(view);
                return;
            }
        }
        openOtherAppByPackageName(activity, TextUtils.isEmpty(packageName) ? scheme : packageName);
    }

    public static void openAppBluetoothList(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    public static void openAppWiFiList(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
