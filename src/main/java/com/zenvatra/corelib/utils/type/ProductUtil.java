/*
 * Keeps one process-wide product kind, enterprise (1) or cloud (2), which callers must set before
 * reading it, and reads manifest meta-data values as strings. The kind sits in a static field that
 * starts at 0, so getProductType and isIntelligentMan throw until setProductType stores 1 or 2.
 */
package com.zenvatra.corelib.utils.type;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenvatra.corelib.utils.LogUtils;

public class ProductUtil {
    public static final String type_cloud_debug = "cloudDebug";
    public static final String type_cloud_release = "cloudRelease";
    public static final String type_entp_debug = "entpDebug";
    public static final String type_entp_release = "entpRelease";

    public static final int ENTP = 1;
    public static final int CLOUD = 2;

    /**
     * Zero matches neither ENTP nor CLOUD, which is what forces the set-before-get order.
     */
    private static int productType = 0;

    public static boolean isIntelligentMan() {
        return CLOUD == getProductType();
    }

    public static int getProductType() {
        // Any other stored value throws too, since setProductType does not check its argument;
        // storing 5 passes there but fails here.
        if(productType != ENTP && productType != CLOUD)
            throw new RuntimeException("please called setProductType() method first");
        return productType;
    }

    public static void setProductType(int type) {
        productType = type;
    }

    /**
     * Reads a value from the application's manifest meta-data; returns an empty string when no meta-data is available.
     */
    public static String getMetaDataString(Context context, String key) {
        Bundle metaData = null;
        try {
            ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = appinfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String value = "";
        if (metaData != null) {
            // A key absent from the meta-data gives an empty string here, as does a missing
            // meta-data bundle.
            value = metaData.get(key) != null ? String.valueOf(metaData.get(key)) : "";
            LogUtils.i("meta", "key: " + key + " value: " + value);
        }
        return value;
    }
}
