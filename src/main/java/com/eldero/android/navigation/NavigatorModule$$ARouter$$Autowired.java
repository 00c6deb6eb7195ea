/*
 * Fills NavigatorModule's analytics and user service fields by resolving the
 * "/jmuba/AnalyticsModel" and "/user/UserModel" routes through ARouter when inject receives that
 * module.
 */
package com.eldero.android.navigation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UserService;

public class NavigatorModule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NavigatorModule substitute = (NavigatorModule)target;
    // Each lookup runs on every inject call, and the field holds whatever ARouter returns, null
    // included. appClickStats checks both fields before using them.
    substitute.analyticsService = (AnalyticsService)ARouter.getInstance().build("/jmuba/AnalyticsModel").navigation();
    substitute.userService = (UserService)ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
