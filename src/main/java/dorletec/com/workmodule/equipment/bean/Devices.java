/*
 * Holds one device of the user's list. appType holds the type code as text, for example "4" for an
 * app that appUrlScheme opens, and app_iconurl and app_link keep snake-case names.
 */
package dorletec.com.workmodule.equipment.bean;

/**
 * A device of the user: type 1 Bluetooth, 2 WiFi, 4 an app (opened by its scheme).
 */
public class Devices {
    private String appId;
    private String appName;
    private String appIcon;
    private String appType;
    private String appUrlScheme;
    private String app_iconurl;
    private String app_link;
    /**
     * A selection mark for the screen. Only this field has a setter, so it is the one field that
     * changes after parsing.
     */
    private boolean checked;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppUrlScheme() {
        return appUrlScheme;
    }

    public String getApp_iconurl() {
        return app_iconurl;
    }

    public String getApp_link() {
        return app_link;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
