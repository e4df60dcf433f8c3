/*
 * Maps "PersonalInfoModule" to its group class. The key matches, letter for letter, the first
 * segment of each of that group's three paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$PersonalInfoModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("PersonalInfoModule", ARouter$$Group$$PersonalInfoModule.class);
  }
}
