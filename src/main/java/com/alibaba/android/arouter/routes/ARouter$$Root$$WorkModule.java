/*
 * Puts the WorkModule group class under the key "WorkModule", the same segment that starts each of
 * its four route paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$WorkModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("WorkModule", ARouter$$Group$$WorkModule.class);
  }
}
