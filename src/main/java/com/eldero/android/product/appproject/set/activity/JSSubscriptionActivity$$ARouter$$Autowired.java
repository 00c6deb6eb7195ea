/*
 * Fills the routed userService of a JSSubscriptionActivity during ARouter injection. It navigates
 * to the route /product/user/model/UserModel and casts the result to UserService; no intent extras
 * are read.
 */
package com.eldero.android.product.appproject.set.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class JSSubscriptionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JSSubscriptionActivity substitute = (JSSubscriptionActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/product/user/model/UserModel").navigation();
  }
}
