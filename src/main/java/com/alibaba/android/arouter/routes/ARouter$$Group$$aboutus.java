package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.aboutus.AboutUsActivity;

import java.util.Map;

/**
 * Route table of the aboutus module, in the form ARouter's compiler writes it. */
public class ARouter$$Group$$aboutus implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/aboutus/AboutUsActivity", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/aboutus/aboutusactivity", "aboutus", null, -1, -2147483648));
  }
}
