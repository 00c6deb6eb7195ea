/*
 * Loads the setting group's routes into ARouter's map: SettingActivity as a screen to navigate to
 * and SettingModel as a provider, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.setting.SettingActivity;
import com.eldero.android.setting.SettingModel;

import java.util.Map;

/**
 * Route table of the setting module, in the form ARouter's compiler writes it. */
public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta stores the lowercased path argument, but lookups must match the mixed-case key.
    atlas.put("/setting/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/setting/settingactivity", "setting", null, -1, -2147483648));
    atlas.put("/setting/SettingModel", RouteMeta.build(RouteType.PROVIDER, SettingModel.class, "/setting/settingmodel", "setting", null, -1, -2147483648));
  }
}
