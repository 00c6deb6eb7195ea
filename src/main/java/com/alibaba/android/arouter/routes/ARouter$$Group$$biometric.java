/*
 * Registers one provider route, /biometric/FingerprintManager, in the biometric group for ARouter
 * to resolve when that path is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.biometric.FingerprintManager;

import java.util.Map;

/**
 * The weex root table lists this class under the key biometric.
 */
public class ARouter$$Group$$biometric implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/biometric/FingerprintManager", RouteMeta.build(RouteType.PROVIDER, FingerprintManager.class, "/biometric/fingerprintmanager", "biometric", null, -1, -2147483648));
  }
}
