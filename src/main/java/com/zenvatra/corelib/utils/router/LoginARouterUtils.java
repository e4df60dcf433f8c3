/*
 * Opens the login and registration screens through ARouter by path; neither call passes extras,
 * and the class keeps no state.
 */
package com.zenvatra.corelib.utils.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginARouterUtils {
    /**
     * 跳转到登录界面
     */
    public void goLoginActivity() {
        ARouter.getInstance()
                .build("/login/LoginActivity")
                .navigation();
    }

    /**
     * 跳转到注册界面
     */
    public void goRegisterActivity() {
        ARouter.getInstance()
                .build("/login/RegisterActivity")
                .navigation();
    }
}
