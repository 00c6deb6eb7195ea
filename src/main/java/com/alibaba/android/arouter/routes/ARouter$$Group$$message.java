/*
 * Adds the message group's two routes to ARouter's map: the message settings screen as an activity
 * and MsgSettingModel as a provider service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.message.setting.MsgSettingActivity;
import com.eldero.android.message.setting.MsgSettingModel;

import java.util.Map;

/**
 * Route table of the message module, in the form ARouter's compiler writes it. */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are case-sensitive lookup paths. put replaces any earlier entry with the same key in
    // the shared map.
    atlas.put("/message/MsgSettingActivity", RouteMeta.build(RouteType.ACTIVITY, MsgSettingActivity.class, "/message/msgsettingactivity", "message", null, -1, -2147483648));
    atlas.put("/message/MsgSettingModel", RouteMeta.build(RouteType.PROVIDER, MsgSettingModel.class, "/message/msgsettingmodel", "message", null, -1, -2147483648));
  }
}
