/*
 * Fills JSSafetyCodeChangeActivity's fields when ARouter calls inject. It reads the safetyFrom
 * extra and resolves the "/user/UserModel" route into its UserService field.
 */
package com.eldero.android.product.appproject.set.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class JSSafetyCodeChangeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JSSafetyCodeChangeActivity substitute = (JSSafetyCodeChangeActivity)target;
    // With no extras, or no "safetyFrom" key, the field keeps its current value instead of being
    // overwritten.
    substitute.safetyFrom = substitute.getIntent().getExtras() == null ? substitute.safetyFrom : substitute.getIntent().getExtras().getString("safetyFrom", substitute.safetyFrom);
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
