/*
 * Fills CollectPresenter's two service fields when inject is called with the presenter. The
 * collect model comes from "/collect/CollectModel" and the user model from "/user/UserModel". Each
 * is resolved through ARouter and cast to its service interface.
 */
package com.eldero.android.collect.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.CollectService;
import com.eldero.android.service.UserService;

public class CollectPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollectPresenter substitute = (CollectPresenter)target;
    substitute.collectService = (CollectService) ARouter.getInstance().build("/collect/CollectModel").navigation();
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
