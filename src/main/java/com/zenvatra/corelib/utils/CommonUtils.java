package com.zenvatra.corelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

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
}
