package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.agreement.AgreementActivity;
import com.eldero.android.agreement.AgreementModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table of the agreement module, in the form ARouter's compiler writes it; that module's generated tables are not in the tree. */
public class ARouter$$Group$$agreement implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/agreement/AgreementActivity", RouteMeta.build(RouteType.ACTIVITY, AgreementActivity.class, "/agreement/agreementactivity", "agreement", new HashMap<String, Integer>() {{put("agreement", 10); }}, -1, -2147483648));
    atlas.put("/agreement/AgreementModel", RouteMeta.build(RouteType.PROVIDER, AgreementModel.class, "/agreement/agreementmodel", "agreement", null, -1, -2147483648));
  }
}
