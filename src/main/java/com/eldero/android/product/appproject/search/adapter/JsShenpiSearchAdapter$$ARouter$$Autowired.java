/*
 * Fills the adapter's userService field by building the "/user/UserModel" route through ARouter
 * whenever inject is called with a JsShenpiSearchAdapter. It also fetches ARouter's serialization
 * service into a field.
 */
package com.eldero.android.product.appproject.search.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class JsShenpiSearchAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JsShenpiSearchAdapter substitute = (JsShenpiSearchAdapter)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
