/*
 * Fills the routed fields of a JSSafetyCodeSetActivity during ARouter injection. safetyFrom is
 * read from the launching intent's extras and keeps its current value when there are no extras or
 * no such key. userService is looked up through the route path /user/UserModel.
 */
package com.eldero.android.product.appproject.set.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class JSSafetyCodeSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JSSafetyCodeSetActivity substitute = (JSSafetyCodeSetActivity)target;
    substitute.safetyFrom = substitute.getIntent().getExtras() == null ? substitute.safetyFrom : substitute.getIntent().getExtras().getString("safetyFrom", substitute.safetyFrom);
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
