/*
 * Fills the three service fields of a SplashNewActivity by looking each one up through ARouter
 * with the route path named in that field's @Autowired annotation. The target passed to inject
 * must be a SplashNewActivity, or the cast throws ClassCastException.
 */
package com.eldero.android.product.appproject.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;

public class SplashNewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashNewActivity substitute = (SplashNewActivity)target;
    substitute.agreementService = (AgreementService)ARouter.getInstance().build("/agreement/AgreementModel").navigation();
    substitute.pushService = (UmPushService)ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
    substitute.userService = (UserService)ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
