/*
 * Fills an AppWebviewActivity instance passed in as an untyped target. Three string fields come
 * from the launching intent's extras under keys that match their names, and two service fields are
 * looked up by route path through ARouter.
 */
package com.eldero.android.lightapp;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppWebviewActivity substitute = (AppWebviewActivity)target;
    // If the intent has no extras bundle, the field keeps its current value. If the bundle lacks
    // the key, getString falls back to that same value, so a missing extra never clears a field.
    // The two lines below repeat this pattern.
    substitute.appId = substitute.getIntent().getExtras() == null ? substitute.appId : substitute.getIntent().getExtras().getString("appId", substitute.appId);
    substitute.appName = substitute.getIntent().getExtras() == null ? substitute.appName : substitute.getIntent().getExtras().getString("appName", substitute.appName);
    substitute.isCollect = substitute.getIntent().getExtras() == null ? substitute.isCollect : substitute.getIntent().getExtras().getString("isCollect", substitute.isCollect);

    substitute.collectService = (com.eldero.android.service.CollectService) ARouter.getInstance().build("/collect/CollectModel").navigation();
    substitute.userService = (com.eldero.android.service.UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
