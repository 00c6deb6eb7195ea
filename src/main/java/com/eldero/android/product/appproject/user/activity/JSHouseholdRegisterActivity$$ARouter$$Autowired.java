/*
 * Gives JSHouseholdRegisterActivity its ARouter services. ARouter calls inject with the activity,
 * which fills the two public @Autowired fields by looking up each route path.
 */
package com.eldero.android.product.appproject.user.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.UserService;

public class JSHouseholdRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JSHouseholdRegisterActivity substitute = (JSHouseholdRegisterActivity)target;
    // The casts assume the route paths resolve to providers of these interfaces. The activity
    // still checks agreementService for null before using it.
    substitute.userService = (UserService)ARouter.getInstance().build("/user/UserModel").navigation();
    substitute.agreementService = (AgreementService)ARouter.getInstance().build("/agreement/AgreementModel").navigation();
  }
}
