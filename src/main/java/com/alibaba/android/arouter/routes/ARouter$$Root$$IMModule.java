/*
 * Root entry for IMModule. It stores the group class itself rather than an instance, so creating
 * the group and loading its routes is left to the router.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$IMModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("IMModule", ARouter$$Group$$IMModule.class);
  }
}
