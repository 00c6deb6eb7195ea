/*
 * Fills the @Autowired fields of a BaseActivity when ARouter injects it. inject looks up the
 * serialization service, then resolves the /umpush/UmPushConfig route and casts the result into
 * pushService.
 */
package com.eldero.android.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UmPushService;

public class BaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseActivity substitute = (BaseActivity)target;
    // If navigation returns null, the cast succeeds and pushService stays null, which BaseActivity
    // checks before use.
    substitute.pushService = (UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
  }
}
