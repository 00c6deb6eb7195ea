/*
 * Injects FragmentFactory's ARouter-autowired field. Each inject call fetches the
 * SerializationService into this class's own field, then looks up the service routed at
 * "/user/UserModel" and assigns it to the target's userService.
 */
package com.eldero.android.product.appproject.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class FragmentFactory$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    //noinspection unused
    FragmentFactory substitute = (FragmentFactory)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
