package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route table of the lightapp module, in the form ARouter's compiler writes it; the module's generated tables are not in the tree. */
public class ARouter$$Root$$lightapp implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("lightapp", ARouter$$Group$$lightapp.class);
  }
}
