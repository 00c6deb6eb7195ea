/*
 * Fills QuanzeCheckListActivity's userService field by building the ARouter route
 * "/user/UserModel" and casting what navigation returns; inject must be called with that activity
 * as the target before userService is read.
 */
package com.eldero.android.product.appproject.main.info.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class QuanzeCheckListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuanzeCheckListActivity substitute = (QuanzeCheckListActivity)target;
    substitute.userService = (UserService)ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
