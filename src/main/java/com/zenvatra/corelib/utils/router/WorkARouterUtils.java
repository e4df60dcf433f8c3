/*
 * Opens the work module's screens through ARouter by path; only goMyAppActivity passes arguments,
 * and the class keeps no state.
 */
package com.zenvatra.corelib.utils.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class WorkARouterUtils {
    /* 跳转到我的app
     *
     */
    public void goMyAppActivity(String pageType, boolean canEdit) {
        // Both arguments are forwarded unchecked, so a null pageType arrives at the screen as a
        // null "page_type" extra.
        ARouter.getInstance()
                .build("/WorkModule/MyAppActivity")
                .withString("page_type", pageType)
                .withBoolean("can_edit", canEdit)
                .navigation();
    }

    /**
     * 跳转到消息提醒设置界面
     */
    public void goNoticeSettingActivity() {
        ARouter.getInstance()
                .build("/WorkModule/NoticeSettingActivity")
                .navigation();
    }

    /**
     * 跳转到DJFly界面
     */
    public void goDJFlyActivity() {
        ARouter.getInstance()
                .build("/WorkModule/DJFlyActivity")
                .navigation();
    }

    /**
     * 跳转到最新的消息
     */
    public void goLatestMessageActivity() {
        ARouter.getInstance()
                .build("/WorkModule/LatestMessageActivity")
                .navigation();
    }


}
