package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.praise.PariseModel;

import java.util.Map;

/**
 * Route table of the praise group, in the form ARouter's compiler writes it; the group's table is not in the tree. */
public class ARouter$$Group$$praise implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/praise/PariseModel", RouteMeta.build(RouteType.PROVIDER, PariseModel.class, "/praise/parisemodel", "praise", null, -1, -2147483648));
  }
}
