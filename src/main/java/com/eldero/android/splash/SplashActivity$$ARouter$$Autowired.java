/*
 * Fills SplashActivity's two service fields: inject casts the target to SplashActivity and assigns
 * each field the object ARouter returns for its route path. These are the same paths named in the
 * fields' @Autowired annotations.
 */
package com.eldero.android.splash;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call and kept in this class, not in the activity.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    substitute.agreementService = (com.eldero.android.service.AgreementService) ARouter.getInstance().build("/agreement/AgreementModel").navigation();
    substitute.pushService = (com.eldero.android.service.UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
  }
}
