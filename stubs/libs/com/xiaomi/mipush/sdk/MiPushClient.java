// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: push
// delivery is the phone maker's service, not rebuilt; this one shows no notifications of its own,
// so there are none to clear.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void clearNotification(Context context) {
    }
}
