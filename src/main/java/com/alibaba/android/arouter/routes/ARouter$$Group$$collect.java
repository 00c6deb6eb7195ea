/*
 * Fills ARouter's route map for the collect group with the collect screen as an activity route and
 * CollectModel as a provider route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.collect.activity.CollectActivity;
import com.eldero.android.collect.model.CollectModel;

import java.util.Map;

/**
 * Route table of the collect module, in the form ARouter's compiler writes it. */
public class ARouter$$Group$$collect implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/collect/CollectActivity", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/collect/collectactivity", "collect", null, -1, -2147483648));
    // Neither entry declares parameter types, so the fifth argument is null in both.
    atlas.put("/collect/CollectModel", RouteMeta.build(RouteType.PROVIDER, CollectModel.class, "/collect/collectmodel", "collect", null, -1, -2147483648));
  }
}
