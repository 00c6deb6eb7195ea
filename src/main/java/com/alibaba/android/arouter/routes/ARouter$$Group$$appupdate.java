package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.appupdate.VersionUpdate;
import com.eldero.android.appupdate.VersionUpdateModel;

import java.util.Map;

/**
 * Route table of the appupdate module, in the form ARouter's compiler writes it; that module's generated tables are not in the tree. */
public class ARouter$$Group$$appupdate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appupdate/VersionUpdateModel", RouteMeta.build(RouteType.PROVIDER, VersionUpdateModel.class, "/appupdate/versionupdatemodel", "appupdate", null, -1, -2147483648));
    atlas.put("/appupdate/VersionUpdate", RouteMeta.build(RouteType.PROVIDER, VersionUpdate.class, "/appupdate/versionupdate", "appupdate", null, -1, -2147483648));
  }
}
