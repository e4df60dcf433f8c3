/*
 * Starts the instant-messaging module's screens through ARouter, turning method arguments into
 * extras under fixed keys, and keeps no state. The shorter conversation overload delegates to the
 * full one, so both build the same set of extras. Two methods build a Postcard first, add an
 * optional extra only when its argument is non-null, and then navigate. goGroupConvListActivity
 * instead fills a Bundle and attaches it whole. goChooseAtMemberActivityWithResult starts its
 * screen for a result.
 */
package com.zenvatra.corelib.utils.router;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvatra.corelib.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class IMARouterUtils {
    /**
     *跳转聊天界面
     * @param conversationType
     * @param conversationId
     * @param conversationName
     * @param conversationIcon
     */
    public void goConversationActivity(String conversationType, String conversationId, String conversationName, String conversationIcon) {
        // Delegates with isShowWorkPlatform set to false, so "key_show_work_platform" is still
        // sent, always as false.
        goConversationActivity(conversationType, conversationId, conversationName, conversationIcon, false);
    }

    /**
     *
     * @param conversationType 会话类型
     * @param conversationId 会话id
     * @param conversationName 会话名称
     * @param conversationIcon 会话图标
     * @param isShowWorkPlatform 是否显示工作平台
     */
    public void goConversationActivity(String conversationType, String conversationId, String conversationName, String conversationIcon, boolean isShowWorkPlatform) {
        // These keys are camelCase and must match, case included, what the conversation screen
        // reads.
        ARouter.getInstance()
                .build("/IMModule/ConversationActivity")
                .withString("conversationType", conversationType)
                .withString("conversationId", conversationId)
                .withString("conversationName", conversationName)
                .withString("conversationIcon", conversationIcon)
                .withBoolean("key_show_work_platform", isShowWorkPlatform)
                .navigation();
    }

    /**
     * 去群详情界面
     *
     * @param groupId   群id
     * @param groupIcon 群图标
     */
    public void goGroupInfoActivity(String groupId, String groupIcon) {
        ARouter.getInstance()
                .build("/IMModule/GroupInfoActivity")
                .withString("groupId", groupId)
                .withString("groupIcon", groupIcon)
                .navigation();
    }


    /**
     * 去添加单聊信息界面
     * @param friedId 添加的好友的id
     */
    public void goSingleChatInfoActivity(String friedId){
        ARouter.getInstance()
                .build("/IMModule/SingleChatInfoActivity")
                .withString("friend_id",friedId)
                .navigation();
    }


    /**
     *去群组或者讨论组列表界面
     * @param isWork
     */
    public void goGroupConvListActivity(boolean isWork){

        // All extras go into one Bundle that with() attaches in a single step; this entry point
        // always sends "isMain" as false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMain",false);

        // Example: goGroupConvListActivity(true) sends type 3 with isMain false, and
        // goGroupConvListActivity(false) sends type 2 with isMain false.
        if (isWork){
            bundle.putInt("type",3);
        }else {
            bundle.putInt("type",2);
        }

        ARouter.getInstance()
                .build("/IMModule/GroupConvListActivity")
                .with(bundle)
                .navigation();

    }

    /**
     *跳转到单聊选择界面
     * @param sendContent
     * @param type
     */
    public void goSingleSendChooseActivity(@Nullable Serializable sendContent,String type,String fromcard,String fromname) {
        // Builds the postcard without navigating yet, so the optional content can be added before
        // the single navigation call.
        Postcard postcard =  ARouter.getInstance()
                .build("/IMModule/SingleSendChooseActivity")
                .withString("from_type", type)
                .withString("from_card", fromcard)
                .withString("from_name", fromname);
        // When sendContent is null, "send_content" is left out entirely rather than put as a null
        // extra.
        if (sendContent != null) {
            postcard.withSerializable("send_content", sendContent);
        }
        postcard.navigation();
    }

    /**
     * 群聊/讨论组成员选择界面
     * @param groupid
     * @param isowner
     */
    public void goMemberListActivity(String groupid, boolean isowner,ArrayList<String> members,String type){
        // The required extras are set first; the optional member list is added below before
        // navigating.
        Postcard postcard = ARouter.getInstance()
                .build("/IMModule/MemberListActivity")
                .withString("groupid", groupid)
                .withBoolean("isowner", isowner)
                .withString("type",type);
        // members is optional: when given, its size is logged and the list goes under "members";
        // when null, the key is absent.
        if(members != null){
            LogUtils.i("jdoe","传递了列表："+members.size());
            postcard.withStringArrayList("members",members);
        }
        postcard.navigation();
    }


    /**
     * 跳转到AT选择界面
     * @param activity
     * @param groupId
     * @param requestCode
     */
    public void goChooseAtMemberActivityWithResult(Activity activity, String groupId, int requestCode){
        // Starts the screen for a result, so the outcome comes back to the given activity's
        // onActivityResult under requestCode.
        ARouter.getInstance()
                .build("/IMModule/ChooseAtMemberActivity")
                .withString("groupid", groupId)
                .navigation(activity,requestCode);
    }

    /**
     * 跳转到新的群/讨论组
     * @param groupId
     */
    public void goGroupInvitedActivity(String groupId){
        ARouter.getInstance()
                .build("/IMModule/GroupInvitedActivity")
                .withString("group_id",groupId)
                .navigation();
    }


    /**
     *跳转到系统消息列表界面
     * @param message
     */
    public void goServerMessageListActivity(Serializable message){
        // The message is sent under the key "conversation", not "message".
        ARouter.getInstance()
                .build("/IMModule/ServerMessageListActivity")
                .withSerializable("conversation",message)
                .navigation();
    }

    public void goChatSettingActivity(){
        ARouter.getInstance()
                .build("/IMModule/ChatSettingActivity")
                .navigation();
    }

    /**
     *跳转到工作平台消息列表
     */
    public void goLatestWorkMessageActivity(){
        ARouter.getInstance()
                .build("/IMModule/LatestWorkMessageActivity")
                .navigation();
    }


    /**
     *跳转到表情商店
     */
    public void goExpressionStoreActivity(){
        ARouter.getInstance()
                .build("/IMModule/ExpressionStoreActivity")
                .navigation();
    }

    /**
     *跳转到表情管理
     */
    public void goExpressionManagerActivity(){
        ARouter.getInstance()
                .build("/IMModule/ExpressionManagerActivity")
                .navigation();
    }
}
