/*
 * Injects the router-provided fields of WriteOffApplyActivity. inject first looks up the router's
 * SerializationService, then casts the target to that activity and sets its userService from the
 * "/user/UserModel" route.
 */
package com.eldero.android.product.appproject.set.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class WriteOffApplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given any object other than a
    // WriteOffApplyActivity.
    WriteOffApplyActivity substitute = (WriteOffApplyActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
