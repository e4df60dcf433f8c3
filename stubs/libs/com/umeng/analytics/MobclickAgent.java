// Stand-in for the UMeng analytics SDK (com.umeng.analytics), which Maven Central does not serve.
// Plain stand-in: there is no analytics service, so the sign-in/sign-off reports go nowhere.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignOff() {
    }
}
