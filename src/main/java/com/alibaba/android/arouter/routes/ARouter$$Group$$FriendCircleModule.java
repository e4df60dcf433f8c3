/*
 * Fills the router's path table for the FriendCircleModule group with four activity routes. Each
 * entry is keyed by its mixed-case path and holds a RouteMeta with the target activity class. A
 * root table entry names this class, so the router can load these entries when the group is first
 * needed.
 */
package com.alibaba.android.arouter.routes;

import dorletec.com.friendcirclemodule.boke.activity.PlatformActivity;
import dorletec.com.friendcirclemodule.friendcircle.FriendCircleListActivity;
import dorletec.com.friendcirclemodule.friendcircle.IntelligentCircleActivity;
import dorletec.com.friendcirclemodule.zjnews.SetZjCompanyOrderActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$FriendCircleModule implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key keeps its capitals, while the path stored inside RouteMeta is all lowercase.
        // A lookup must use the key's exact spelling.
        atlas.put("/FriendCircleModule/FriendCircleListActivity", RouteMeta.build(RouteType.ACTIVITY, FriendCircleListActivity.class, "/friendcirclemodule/friendcirclelistactivity", "friendcirclemodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendCircleModule/IntelligentCircleActivity", RouteMeta.build(RouteType.ACTIVITY, IntelligentCircleActivity.class, "/friendcirclemodule/intelligentcircleactivity", "friendcirclemodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendCircleModule/PlatformActivity", RouteMeta.build(RouteType.ACTIVITY, PlatformActivity.class, "/friendcirclemodule/platformactivity", "friendcirclemodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/FriendCircleModule/SetZjCompanyOrderActivity", RouteMeta.build(RouteType.ACTIVITY, SetZjCompanyOrderActivity.class, "/friendcirclemodule/setzjcompanyorderactivity", "friendcirclemodule", null, -1, Integer.MIN_VALUE));
    }
}
