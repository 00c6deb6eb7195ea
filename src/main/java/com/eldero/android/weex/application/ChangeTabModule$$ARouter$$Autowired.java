/*
 * Fills ChangeTabModule's homeCenterService field by building the "/channel/HomeCenterFragment"
 * route in ARouter and casting the navigation result to HomeCenterService. The target must be a
 * ChangeTabModule, or the cast throws.
 */
package com.eldero.android.weex.application;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangeTabModule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeTabModule substitute = (ChangeTabModule)target;
    substitute.homeCenterService = (com.eldero.android.service.HomeCenterService)ARouter.getInstance().build("/channel/HomeCenterFragment").navigation();
  }
}
