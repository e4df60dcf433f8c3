/*
 * Lists the thirteen screens of the IMModule group for the router: conversation, group, expression
 * and server message activities, each stored as a RouteMeta under its path. The router reads the
 * root table, finds this class under "IMModule", and then calls loadInto to fill its path map
 * before resolving a path in the group.
 */
package com.alibaba.android.arouter.routes;

import dorletec.com.immodule.activity.ChatSettingActivity;
import dorletec.com.immodule.activity.ChooseAtMemberActivity;
import dorletec.com.immodule.activity.ConversationActivity;
import dorletec.com.immodule.activity.GroupConvListActivity;
import dorletec.com.immodule.activity.LatestWorkMessageActivity;
import dorletec.com.immodule.activity.SingleChatInfoActivity;
import dorletec.com.immodule.activity.SingleSendChooseActivity;
import dorletec.com.immodule.expression.ExpressionManagerActivity;
import dorletec.com.immodule.expression.ExpressionStoreActivity;
import dorletec.com.immodule.group.GroupInfoActivity;
import dorletec.com.immodule.group.GroupInvitedActivity;
import dorletec.com.immodule.group.MemberListActivity;
import dorletec.com.immodule.servermessage.ServerMessageListActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$IMModule implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The first segment of every key here matches the root key "IMModule". The lowercase path
        // and group strings inside RouteMeta are separate values and are not used as map keys.
        atlas.put("/IMModule/ChatSettingActivity", RouteMeta.build(RouteType.ACTIVITY, ChatSettingActivity.class, "/immodule/chatsettingactivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/ChooseAtMemberActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseAtMemberActivity.class, "/immodule/chooseatmemberactivity", "immodule", null, -1, Integer.MIN_VALUE));
        // The null fifth argument means no parameter types are recorded for this route. The value
        // -1 is its priority and Integer.MIN_VALUE its extra value.
        atlas.put("/IMModule/ConversationActivity", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/immodule/conversationactivity", "immodule", null, -1, Integer.MIN_VALUE));
        // Activities from the expression, group and servermessage packages are mixed in with those
        // from the activity package, because entries are sorted by key alone.
        atlas.put("/IMModule/ExpressionManagerActivity", RouteMeta.build(RouteType.ACTIVITY, ExpressionManagerActivity.class, "/immodule/expressionmanageractivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/ExpressionStoreActivity", RouteMeta.build(RouteType.ACTIVITY, ExpressionStoreActivity.class, "/immodule/expressionstoreactivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/GroupConvListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupConvListActivity.class, "/immodule/groupconvlistactivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/GroupInfoActivity", RouteMeta.build(RouteType.ACTIVITY, GroupInfoActivity.class, "/immodule/groupinfoactivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/GroupInvitedActivity", RouteMeta.build(RouteType.ACTIVITY, GroupInvitedActivity.class, "/immodule/groupinvitedactivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/LatestWorkMessageActivity", RouteMeta.build(RouteType.ACTIVITY, LatestWorkMessageActivity.class, "/immodule/latestworkmessageactivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/MemberListActivity", RouteMeta.build(RouteType.ACTIVITY, MemberListActivity.class, "/immodule/memberlistactivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/ServerMessageListActivity", RouteMeta.build(RouteType.ACTIVITY, ServerMessageListActivity.class, "/immodule/servermessagelistactivity", "immodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/IMModule/SingleChatInfoActivity", RouteMeta.build(RouteType.ACTIVITY, SingleChatInfoActivity.class, "/immodule/singlechatinfoactivity", "immodule", null, -1, Integer.MIN_VALUE));
        // The map the router passes in is written to directly. This method only adds entries and
        // never reads or removes any.
        atlas.put("/IMModule/SingleSendChooseActivity", RouteMeta.build(RouteType.ACTIVITY, SingleSendChooseActivity.class, "/immodule/singlesendchooseactivity", "immodule", null, -1, Integer.MIN_VALUE));
    }
}
