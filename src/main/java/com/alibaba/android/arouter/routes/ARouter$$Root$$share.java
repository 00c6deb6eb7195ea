package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the share module, in the form ARouter's compiler writes it; that module's root table is not in the tree. */
public class ARouter$$Root$$share implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("share", ARouter$$Group$$share.class);
  }
}
