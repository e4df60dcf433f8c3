/*
 * Registers twelve activity routes under the FriendModule group by putting one RouteMeta per path
 * into the map it is handed. Each entry pairs a path with an activity class from the friend
 * feature packages, a lowercase copy of the path and the group name "friendmodule". The root table
 * maps "FriendModule" to this class, so the router can fill this table after a path in that group
 * is first resolved.
 */
package com.alibaba.android.arouter.routes;

import dorletec.com.friendmodule.activity.AddFriendActivity;
import dorletec.com.friendmodule.activity.ChooseAddMemberLabelActivity;
import dorletec.com.friendmodule.activity.ChooseCardActivity;
import dorletec.com.friendmodule.activity.EditLabelActivity;
import dorletec.com.friendmodule.activity.FindCircleActivity;
import dorletec.com.friendmodule.activity.GroupListActivity;
import dorletec.com.friendmodule.activity.NewsFriendActivity;
import dorletec.com.friendmodule.activity.SearchActivity;
import dorletec.com.friendmodule.activity.VerificationFriendActivity;
import dorletec.com.friendmodule.friendinfo.ComplaintActivity;
import dorletec.com.friendmodule.friendinfo.FriendInfoActivity;
import dorletec.com.friendmodule.searchintelligent.SearchIntelligentActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Holds no state. Each call writes the same twelve keys again, so calling it twice leaves the map
 * with the same set of keys.
 */
public class ARouter$$Group$$FriendModule implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // After the group name come three more arguments: a null parameter-type map, so no
        // parameter types are recorded for this route; a priority of -1; and an extra value of
        // Integer.MIN_VALUE, which is -2147483648, as the app group writes it out.
        atlas.put("/FriendModule/AddFriendActivity", RouteMeta.build(RouteType.ACTIVITY, AddFriendActivity.class, "/friendmodule/addfriendactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/ChooseAddMemberLabelActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseAddMemberLabelActivity.class, "/friendmodule/chooseaddmemberlabelactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/ChooseCardActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseCardActivity.class, "/friendmodule/choosecardactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        // Entries are ordered alphabetically by key, not by package, so ComplaintActivity from the
        // friendinfo package sits among the activity package entries. The order has no effect,
        // because Map.put only matches keys.
        atlas.put("/FriendModule/ComplaintActivity", RouteMeta.build(RouteType.ACTIVITY, ComplaintActivity.class, "/friendmodule/complaintactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/EditLabelActivity", RouteMeta.build(RouteType.ACTIVITY, EditLabelActivity.class, "/friendmodule/editlabelactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/FindCircleActivity", RouteMeta.build(RouteType.ACTIVITY, FindCircleActivity.class, "/friendmodule/findcircleactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/FriendInfoActivity", RouteMeta.build(RouteType.ACTIVITY, FriendInfoActivity.class, "/friendmodule/friendinfoactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/GroupListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupListActivity.class, "/friendmodule/grouplistactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/NewsFriendActivity", RouteMeta.build(RouteType.ACTIVITY, NewsFriendActivity.class, "/friendmodule/newsfriendactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/friendmodule/searchactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        // Map.put replaces any earlier value for the same key. If another group puts this exact
        // path, whichever group loads last wins.
        atlas.put("/FriendModule/SearchIntelligentActivity", RouteMeta.build(RouteType.ACTIVITY, SearchIntelligentActivity.class, "/friendmodule/searchintelligentactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendModule/VerificationFriendActivity", RouteMeta.build(RouteType.ACTIVITY, VerificationFriendActivity.class, "/friendmodule/verificationfriendactivity", "friendmodule", null, -1, Integer.MIN_VALUE));
    }
}
