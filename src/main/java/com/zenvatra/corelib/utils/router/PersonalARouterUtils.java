/*
 * Opens the personal-info module's profile, account security and about screens through ARouter by
 * path; none of them passes extras, and the class keeps no state.
 */
package com.zenvatra.corelib.utils.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalARouterUtils {
    /**
     * 跳转到个人信息界面
     */
    public void goPersonalInfoActivity() {
        ARouter.getInstance()
                .build("/PersonalInfoModule/PersonalInfoActivity")
                .navigation();
    }


    /**
     * 跳转到账号安全界面
     */
    public void goAccountSecurityActivity() {
        ARouter.getInstance()
                .build("/PersonalInfoModule/AccountSecurityActivity")
                .navigation();
    }

    public void goAboutUsActivity() {
        ARouter.getInstance()
                .build("/PersonalInfoModule/AboutUsActivity")
                .navigation();
    }
}
