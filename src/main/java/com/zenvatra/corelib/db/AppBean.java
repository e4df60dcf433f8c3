package com.zenvatra.corelib.db;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * An app, life, pay, recommend or device entry of the "my apps" lists, as the server sends it and
 * as the local table keeps the user's order (rows of one user and list: ownerId, localType). The
 * app's id is kept in the column "ids". Natural order: sort number.
 */
public class AppBean extends DataSupport implements Comparable<AppBean> {
    @SerializedName("id")
    private String ids;
    private String appName;
    private int appIcon;
    private String appLogo;
    private String appUrl;
    private String interfaceUrl;
    private String type;
    private boolean delete;
    private String ownerId;
    private String localType;
    private int sortNumber;

    public String getId() {
        return ids;
    }

    public void setId(String id) {
        this.ids = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public String getType() {
        return type;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    @Override
    public int compareTo(AppBean other) {
        return Integer.compare(sortNumber, other.sortNumber);
    }
}
