/*
 * Reports the state of the active network from ConnectivityManager, looked up through the
 * application context; both checks give false when there is no manager or no active network.
 */
package com.zenvatra.corelib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 有可用的网络
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /**
     * 网络已连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Stricter than isAvailable, which only says the network could be used; this also needs an
        // established connection.
        return info != null && info.isConnected();
    }
}
