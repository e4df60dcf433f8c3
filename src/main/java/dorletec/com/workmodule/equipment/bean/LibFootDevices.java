/*
 * Holds one device library row, filled either from the server list or in code for an installed
 * app. That is why the name, type, scheme and drawable have setters. For such apps, drawable holds
 * the already loaded icon that is used in place of the appIcon text.
 */
package dorletec.com.workmodule.equipment.bean;

import android.graphics.drawable.Drawable;

/**
 * A device of the device library, or an installed app offered as a device (its icon drawable).
 */
public class LibFootDevices {
    private String appName;
    private String appIcon;
    private String appType;
    private String appUrlScheme;
    private String bPackageDownUrl;
    /**
     * transient keeps the Drawable out of any serializer that honours the modifier, so it exists
     * only in memory and must be set again after a row is rebuilt.
     */
    private transient Drawable drawable;
    /**
     * A selection mark for the screen; it does not come from the server data.
     */
    private boolean checked;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppUrlScheme() {
        return appUrlScheme;
    }

    public void setAppUrlScheme(String appUrlScheme) {
        this.appUrlScheme = appUrlScheme;
    }

    public String getbPackageDownUrl() {
        return bPackageDownUrl;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
