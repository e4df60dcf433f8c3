/*
 * Starts the friend module's screens through ARouter by path, attaching arguments as intent extras
 * under fixed string keys that each target screen has to read back under the same names. The class
 * holds no state, so one instance can serve every caller. Most calls start their screen without
 * expecting an answer. goChooseCardActivity is the exception: it passes an Activity and a request
 * code so the result returns to that activity.
 */
package com.zenvatra.corelib.utils.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public class FriendARouterUtils {
    /**
     * 去好友信息界面
     *
     * @param friendId
     */
    public void goFriendInfoActivity(String friendId) {
        // The key here is "friend_id", but goVerificationFriendActivity uses "friendid", so the
        // two target screens read differently spelled keys.
        ARouter.getInstance()
                .build("/FriendModule/FriendInfoActivity")
                .withString("friend_id", friendId)
                .navigation();

    }

    /**
     * 跳到添加好友的界面
     */
    public void goAddFriendActivity() {

        ARouter.getInstance()
                .build("/FriendModule/AddFriendActivity")
                .navigation();
    }

    /**
     * @param labelId      标签的id
     * @param labelMembers 标签的成员id列表
     * @param labelName    标签的名称
     */
    public void goEditLabelActivity(String labelId, Serializable labelMembers, String labelName) {
        // labelMembers goes in as a Serializable under "label_members", so every element it holds
        // must itself be serializable for the extra to be written.
        ARouter.getInstance()
                .build("/FriendModule/EditLabelActivity")
                .withString("label_id", labelId)
                .withSerializable("label_members", labelMembers)
                .withString("label_name", labelName)
                .navigation();
    }

    /**
     * @param labelId   标签的id
     * @param members   标签的成员id列表
     * @param labelName 标签的名称
     */
    public void goChooseAddMemberLabelActivity(String labelId, Serializable members, String labelName) {
        // Sends the same extras as goEditLabelActivity, except that the member list key is
        // "members" rather than "label_members".
        ARouter.getInstance()
                .build("/FriendModule/ChooseAddMemberLabelActivity")
                .withString("label_id", labelId)
                .withSerializable("members", members)
                .withString("label_name", labelName)
                .navigation();
    }

    /**
     * 跳转到信息投诉界面
     *
     * @param type
     * @param complaintId
     */
    public void goComplaintActivity(int type, String complaintId) {
        ARouter.getInstance()
                .build("/FriendModule/ComplaintActivity")
                .withInt("type", type)
                .withString("complaint_id", complaintId)
                .navigation();
    }

    /**
     * 跳转到好友验证界面
     *
     * @param friendId
     */
    public void goVerificationFriendActivity(String friendId, String content) {
        // Both strings are put as given, so a null content still becomes a present "content" extra
        // whose value is null.
        ARouter.getInstance()
                .build("/FriendModule/VerificationFriendActivity")
                .withString("friendid", friendId)
                .withString("content", content)
                .navigation();
    }

    /**
     * 跳转智能搜索界面
     */
    public void goSearchIntelligentActivity() {
        ARouter.getInstance()
                .build("/FriendModule/SearchIntelligentActivity")
                .navigation();
    }

    /**
     * 跳转到搜索圈子界面
     */
    public void goFindCircleActivity() {
        ARouter.getInstance()
                .build("/FriendModule/FindCircleActivity")
                .navigation();
    }

    /**
     * 跳转到选择名片界面
     */
    public void goChooseCardActivity(Activity activity, int code) {
        // navigation(activity, code) starts the screen for a result, so the answer arrives in that
        // activity's onActivityResult with the same request code.
        ARouter.getInstance()
                .build("/FriendModule/ChooseCardActivity")
                .navigation(activity,code);
    }

    /**
     * 跳转到最新朋友
     * */
    public void goNewsFriendActivity(){
        ARouter.getInstance()
                .build("/FriendModule/NewsFriendActivity")
                .navigation();
    }

    public void goSearchActivity(){
        ARouter.getInstance()
                .build("/FriendModule/SearchActivity")
                .navigation();
    }

    public void goGroupListActivity(){
        ARouter.getInstance()
                .build("/FriendModule/GroupListActivity")
                .navigation();
    }
}
