/*
 * Immutable record of an installed app's display name, icon and package name. All three are fixed
 * by the constructor and only read back through getters.
 */
package com.zenvatra.corelib.bean;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the phone.
 */
public class MyAppInfo {
    private final String appName;
    private final Drawable icon;
    private final String packageName;

    /**
     * No argument is checked, so a null name, icon or package name passes straight through to the
     * getters.
     */
    public MyAppInfo(String appName, Drawable icon, String packageName) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
