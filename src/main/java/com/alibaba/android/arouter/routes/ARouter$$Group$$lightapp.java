package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.lightapp.AppWebviewActivity;

import java.util.Map;

/**
 * Route table of the lightapp module, in the form ARouter's compiler writes it. */
public class ARouter$$Group$$lightapp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lightapp/AppWebviewActivity", RouteMeta.build(RouteType.ACTIVITY, AppWebviewActivity.class, "/lightapp/appwebviewactivity", "lightapp", null, -1, -2147483648));
  }
}
