package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route table of the weex module, in the form ARouter's compiler writes it; that module's generated tables are not in the tree. */
public class ARouter$$Root$$weex implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("weex", ARouter$$Group$$weex.class);
    routes.put("biometric", ARouter$$Group$$biometric.class);
  }
}
