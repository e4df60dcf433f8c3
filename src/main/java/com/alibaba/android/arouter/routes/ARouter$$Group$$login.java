/*
 * Fills ARouter's path map for the login group when the router loads that group, so that
 * navigating to either path starts its activity class; ARouter$$Root$$login names this class under
 * "login" so the router can find it.
 */
package com.alibaba.android.arouter.routes;

import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.dorletec.intelligent.loginmodule.activity.RegisterActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the login group: the login and register screens.
 */
public class ARouter$$Group$$login implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key is the path callers navigate by and the activity class is what gets started;
        // because atlas is a Map, a second put with the same key would replace this entry.
        atlas.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", null, -1, Integer.MIN_VALUE));
        atlas.put("/login/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/login/registeractivity", "login", null, -1, Integer.MIN_VALUE));
    }
}
