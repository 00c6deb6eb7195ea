/*
 * Fills WeexConfig's four WeexModule fields by resolving each route path through ARouter and
 * casting the result. The target passed to inject must be a WeexConfig. A route that yields
 * nothing leaves its field null, and WeexConfig.initWeex checks each field for null before using
 * it.
 */
package com.eldero.android.product.config;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.weex.WeexModule;

public class WeexConfig$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WeexConfig substitute = (WeexConfig)target;
    substitute.jislogin = (WeexModule) ARouter.getInstance().build("/jissdk/JisLoginModule").navigation();
    substitute.sweepface = (WeexModule) ARouter.getInstance().build("/jissdk/SweepFaceModule").navigation();
    substitute.navigator = (WeexModule) ARouter.getInstance().build("/weex/WXNavigatorModule").navigation();
    substitute.shareAlert = (WeexModule) ARouter.getInstance().build("/product/weexlib/AlertModule").navigation();
  }
}
