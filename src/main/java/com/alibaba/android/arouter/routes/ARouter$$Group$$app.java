/*
 * Maps the two app group paths to MainActivity and UrlSetActivity. The extra value -2147483648
 * written here equals the Integer.MIN_VALUE used by the other groups, so these routes carry the
 * same settings.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import intelligent.dorletec.com.MainActivity;
import intelligent.dorletec.com.UrlSetActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, -2147483648));
    atlas.put("/app/UrlSetActivity", RouteMeta.build(RouteType.ACTIVITY, UrlSetActivity.class, "/app/urlsetactivity", "app", null, -1, -2147483648));
  }
}
