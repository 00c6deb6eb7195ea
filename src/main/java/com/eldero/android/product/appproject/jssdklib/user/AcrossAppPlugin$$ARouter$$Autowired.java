/*
 * Fills an AcrossAppPlugin's service fields when ARouter injects it, looking up the agreement and
 * user services by their route paths.
 */
package com.eldero.android.product.appproject.jssdklib.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AcrossAppPlugin$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AcrossAppPlugin; any other object fails this cast with a
    // ClassCastException.
    AcrossAppPlugin substitute = (AcrossAppPlugin)target;
    substitute.agreementService = (com.eldero.android.service.AgreementService) ARouter.getInstance().build("/agreement/AgreementModel").navigation();
    substitute.userService = (com.eldero.android.service.UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
