/*
 * Injection helper ARouter runs for JSWebviewActivity: it fills the activity's userService from
 * the /user/UserModel route, so the activity must call inject before it reads that field.
 */
package com.eldero.android.product.appproject.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class JSWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JSWebviewActivity substitute = (JSWebviewActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
