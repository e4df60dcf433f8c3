/*
 * Opens the friend-circle module's screens through ARouter by path, passing a friend id, a URL
 * with a number, or a source tag as extras; no state is kept.
 */
package com.zenvatra.corelib.utils.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class FriendCircleARouterUtils {
    /**
     * 跳至朋友圈详情界面
     *
     * @param friendId 好友id
     */
    public void goFriendCircleListActivity(String friendId) {
        ARouter.getInstance()
                .build("/FriendCircleModule/FriendCircleListActivity")
                .withString("friend_id", friendId)
                .navigation();
    }


    /**
     * 跳到智能圈界面
     */
    public void goIntelligentCircleActivity(String url,int id){
        // The id argument is stored under the key "count", not "id", so the target screen has to
        // read "count" to get it.
        ARouter.getInstance()
                .build("/FriendCircleModule/IntelligentCircleActivity")
                .withString("url", url)
                .withInt("count",id)
                .navigation();
    }

    /**
     * 跳转至推广平台
     *
     * @param from 来源
     */
    public void goPlatformActivity(String from){
        // from is forwarded unchecked as a plain string under "from".
        ARouter.getInstance()
                .build("/FriendCircleModule/PlatformActivity")
                .withString("from", from)
                .navigation();
    }

    public void goSetZjCompanyOrderActivity() {
        ARouter.getInstance()
                .build("/FriendCircleModule/SetZjCompanyOrderActivity")
                .navigation();

    }
}
