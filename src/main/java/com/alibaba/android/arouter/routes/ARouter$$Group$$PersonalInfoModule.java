/*
 * Adds three activity routes for the PersonalInfoModule group. Each maps its path to a RouteMeta
 * for an activity in the mine package, with a null parameter map, priority -1 and extra value
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import dorletec.com.personalinfomodule.mine.AboutUsActivity;
import dorletec.com.personalinfomodule.mine.AccountSecurityActivity;
import dorletec.com.personalinfomodule.mine.PersonalInfoActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$PersonalInfoModule implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Keys are exact strings. In a plain Map lookup, a request for
        // "/personalinfomodule/aboutusactivity" does not match this
        // "/PersonalInfoModule/AboutUsActivity" key.
        atlas.put("/PersonalInfoModule/AboutUsActivity", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/personalinfomodule/aboutusactivity", "personalinfomodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/PersonalInfoModule/AccountSecurityActivity", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/personalinfomodule/accountsecurityactivity", "personalinfomodule", null, -1, Integer.MIN_VALUE));
        atlas.put("/PersonalInfoModule/PersonalInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/personalinfomodule/personalinfoactivity", "personalinfomodule", null, -1, Integer.MIN_VALUE));
    }
}
