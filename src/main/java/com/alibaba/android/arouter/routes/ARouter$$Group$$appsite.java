/*
 * Registers the appsite group's two routes with ARouter: the site selection screen as an activity
 * route and SiteSelectModel as a provider service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.appsite.SiteSelectActivity;
import com.eldero.android.appsite.SiteSelectModel;

import java.util.Map;

/**
 * Route table of the appsite module, in the form ARouter's compiler writes it. */
public class ARouter$$Group$$appsite implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key is the mixed-case lookup path, while RouteMeta stores a lowercased copy. The
    // priority is -1 and the extra is Integer.MIN_VALUE.
    atlas.put("/appsite/SiteSelectActivity", RouteMeta.build(RouteType.ACTIVITY, SiteSelectActivity.class, "/appsite/siteselectactivity", "appsite", null, -1, -2147483648));
    atlas.put("/appsite/SiteSelectModel", RouteMeta.build(RouteType.PROVIDER, SiteSelectModel.class, "/appsite/siteselectmodel", "appsite", null, -1, -2147483648));
  }
}
