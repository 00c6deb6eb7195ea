package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.product.application.control.opinion.OpinionActivity;

import java.util.Map;

/**
 * Route table of the opinion module, in the form ARouter's compiler writes it. */
public class ARouter$$Group$$opinion implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/opinion/OpinionActivity", RouteMeta.build(RouteType.ACTIVITY, OpinionActivity.class, "/opinion/opinionactivity", "opinion", null, -1, -2147483648));
  }
}
