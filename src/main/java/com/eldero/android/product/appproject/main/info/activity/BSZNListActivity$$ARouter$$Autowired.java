/*
 * Performs ARouter injection for BSZNListActivity: inject casts the target to that activity and
 * sets its userService field to the result of navigating the "/user/UserModel" route, cast to
 * UserService.
 */
package com.eldero.android.product.appproject.main.info.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class BSZNListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BSZNListActivity substitute = (BSZNListActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
