/*
 * Fills the service fields of an AlertModule through ARouter: inject looks up the serialization
 * service, then resolves each of four service routes to an object and assigns it to the matching
 * public field on the target.
 */
package com.eldero.android.product.appproject.weexlib;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlertModule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Kept in this helper's own field; none of the assignments below use it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject receives anything other than an AlertModule.
    AlertModule substitute = (AlertModule)target;
    substitute.userService = (com.eldero.android.service.UserService) ARouter.getInstance().build("/user/UserModel").navigation();
    substitute.shareService = (com.eldero.android.service.ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
    substitute.jissdkService = (com.eldero.android.service.JissdkService) ARouter.getInstance().build("/jissdk/JissdkModel").navigation();
    substitute.pushService = (com.eldero.android.service.UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
  }
}
