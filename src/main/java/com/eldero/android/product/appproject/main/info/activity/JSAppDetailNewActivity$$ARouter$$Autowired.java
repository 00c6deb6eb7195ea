/*
 * Fills the userService and shareService fields of a JSAppDetailNewActivity by looking up each
 * service through ARouter by its route path when inject is called.
 */
package com.eldero.android.product.appproject.main.info.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.ShareService;
import com.eldero.android.service.UserService;

public class JSAppDetailNewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires the target to be a JSAppDetailNewActivity; any other object makes it throw
    // ClassCastException.
    JSAppDetailNewActivity substitute = (JSAppDetailNewActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
    substitute.shareService = (ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
  }
}
