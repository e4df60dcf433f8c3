/*
 * Registers four activity routes for the WorkModule group, reached through the root entry keyed
 * "WorkModule", so the router can load them on the group's first use.
 */
package com.alibaba.android.arouter.routes;

import dorletec.com.workmodule.activity.DJFlyActivity;
import dorletec.com.workmodule.activity.MyAppActivity;
import dorletec.com.workmodule.activity.NoticeSettingActivity;
import dorletec.com.workmodule.work.ui.LatestMessageActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$WorkModule implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/WorkModule/DJFlyActivity", RouteMeta.build(RouteType.ACTIVITY, DJFlyActivity.class, "/workmodule/djflyactivity", "workmodule", null, -1, Integer.MIN_VALUE));
        // LatestMessageActivity comes from the work.ui package rather than activity, yet it uses
        // the same group and lowercase path scheme. The keys stay in alphabetical order.
        atlas.put("/WorkModule/LatestMessageActivity", RouteMeta.build(RouteType.ACTIVITY, LatestMessageActivity.class, "/workmodule/latestmessageactivity", "workmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/WorkModule/MyAppActivity", RouteMeta.build(RouteType.ACTIVITY, MyAppActivity.class, "/workmodule/myappactivity", "workmodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/WorkModule/NoticeSettingActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeSettingActivity.class, "/workmodule/noticesettingactivity", "workmodule", null, -1, Integer.MIN_VALUE));
    }
}
