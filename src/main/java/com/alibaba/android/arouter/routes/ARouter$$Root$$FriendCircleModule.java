/*
 * Adds one root entry that maps the group name "FriendCircleModule" to its group class, which
 * later fills that group's path routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$FriendCircleModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("FriendCircleModule", ARouter$$Group$$FriendCircleModule.class);
  }
}
