/*
 * Fills the three service fields of a NavigatorModule with objects that ARouter looks up by route
 * path. The paths match the names on the module's Autowired annotations, so changing one without
 * the other leaves that field unresolved.
 */
package com.eldero.android.product.appproject.navigation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UserService;

public class NavigatorModule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Obtained before the casts, though inject assigns no field through it. The cast on the next
    // line assumes the target is a NavigatorModule and throws ClassCastException for any other
    // object.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NavigatorModule substitute = (NavigatorModule)target;
    substitute.analyticsService = (AnalyticsService) ARouter.getInstance().build("/jmuba/AnalyticsModel").navigation();
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
    substitute.agreementService = (AgreementService) ARouter.getInstance().build("/agreement/AgreementModel").navigation();
  }
}
