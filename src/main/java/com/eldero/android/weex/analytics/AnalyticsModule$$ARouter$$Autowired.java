/*
 * Fills AnalyticsModule's three service fields by building each field's route path in ARouter and
 * casting what navigation returns to the field's type. A serialization service is looked up first.
 * The target must be an AnalyticsModule, or the cast throws ClassCastException.
 */
package com.eldero.android.weex.analytics;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnalyticsModule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnalyticsModule substitute = (AnalyticsModule)target;
    substitute.analyticsService = (com.eldero.android.service.AnalyticsService)ARouter.getInstance().build("/jmuba/AnalyticsModel").navigation();
    substitute.userService = (com.eldero.android.service.UserService)ARouter.getInstance().build("/user/UserModel").navigation();
    substitute.jhmpCountService = (com.eldero.android.weex.jhmp.JhmpCountService)ARouter.getInstance().build("/weex/JhmpCountModel").navigation();
  }
}
