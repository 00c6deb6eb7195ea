/*
 * Fills the userService field of IDCardValidityActivity through ARouter. inject casts the target
 * to that activity and assigns whatever ARouter's navigation returns for the route
 * "/user/UserModel", cast to UserService.
 */
package com.eldero.android.product.appproject.user.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class IDCardValidityActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not an IDCardValidityActivity.
    IDCardValidityActivity substitute = (IDCardValidityActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
