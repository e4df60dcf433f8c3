/*
 * Registers the FriendModule group. The key matches "FriendModule", the first segment of every
 * path in that group's table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$FriendModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("FriendModule", ARouter$$Group$$FriendModule.class);
  }
}
