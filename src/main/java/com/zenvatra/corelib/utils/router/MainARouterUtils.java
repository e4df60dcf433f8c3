/*
 * Opens the main screen as the root of a fresh task and closes the calling activity once
 * navigation reaches that screen, logging each ARouter callback along the way.
 */
package com.zenvatra.corelib.utils.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvatra.corelib.utils.LogUtils;

public class MainARouterUtils {
    /**
     *跳转到主界面
     * @param bundle
     */
    public void goMainActivity(final Activity activity, Bundle bundle) {
        // A null bundle is replaced by an empty one, so with() always receives a Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // NEW_TASK together with CLEAR_TASK removes every activity in the existing task before the
        // main screen starts, so pressing back cannot return to earlier screens.
        ARouter.getInstance()
                .build("/app/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .with(bundle)
                .navigation(activity, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        LogUtils.i("onFound");
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        LogUtils.i("onLost");
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        LogUtils.i("onArrival");
                        // The caller is finished only on arrival, so if the route is lost or
                        // interrupted the calling activity stays open and the user is not left
                        // without a screen.
                        activity.finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        LogUtils.i("onInterrupt");
                    }
                });
    }
}
