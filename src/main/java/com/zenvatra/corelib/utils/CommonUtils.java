package com.zenvatra.corelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenvatra.corelib.CoreLib;

/**
 * Facts about the app itself.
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
}
