package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route table of the appsite, setting, aboutus, collect, message and opinion modules, in the form ARouter's compiler writes it; those modules' generated tables are not in the tree. */
public class ARouter$$Root$$setting implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("appsite", ARouter$$Group$$appsite.class);
    routes.put("setting", ARouter$$Group$$setting.class);
    routes.put("aboutus", ARouter$$Group$$aboutus.class);
    routes.put("collect", ARouter$$Group$$collect.class);
    routes.put("message", ARouter$$Group$$message.class);
    routes.put("opinion", ARouter$$Group$$opinion.class);
  }
}
