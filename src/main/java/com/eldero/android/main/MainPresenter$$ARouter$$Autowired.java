/*
 * Fills MainPresenter's user and fingerprint services by looking each up by the route path named
 * in its @Autowired annotation and casting it to the declared interface.
 */
package com.eldero.android.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.FingerprintService;
import com.eldero.android.service.UserService;

public class MainPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a MainPresenter, since it is cast directly.
    MainPresenter substitute = (MainPresenter)target;
    substitute.userService = (UserService)ARouter.getInstance().build("/user/UserModel").navigation();
    substitute.fingerprintService = (FingerprintService)ARouter.getInstance().build("/biometric/FingerprintManager").navigation();
  }
}
