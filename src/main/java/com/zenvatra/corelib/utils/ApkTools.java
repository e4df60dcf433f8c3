/*
 * Lists installed apps that have a launcher entry, giving each one's label, icon and package name.
 */
package com.zenvatra.corelib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenvatra.corelib.bean.MyAppInfo;

import java.util.ArrayList;
import java.util.List;

public class ApkTools {

    /** The apps on the phone that can be started (they have a launcher entry). */
    public static List<MyAppInfo> getLocalInstallAppList(PackageManager packageManager) {
        List<MyAppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // Apps without a launch intent are left out, and each kept app has its label and icon
            // loaded right away.
            if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                apps.add(new MyAppInfo(String.valueOf(info.loadLabel(packageManager)), info.loadIcon(packageManager), info.packageName));
            }
        }
        return apps;
    }
}
