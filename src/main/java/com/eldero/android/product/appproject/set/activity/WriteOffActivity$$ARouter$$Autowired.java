/*
 * Resolves WriteOffActivity's user service field through the router by the route path its
 * @Autowired annotation names; inject needs a WriteOffActivity, because the cast throws for any
 * other target.
 */
package com.eldero.android.product.appproject.set.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class WriteOffActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WriteOffActivity substitute = (WriteOffActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
