/*
 * Resolves the three service fields of a SettingActivity through the router: inject looks up each
 * service by the same route path that the field's @Autowired annotation names, casts the result to
 * the field's type and assigns it. After that the activity reads the services as plain fields.
 */
package com.eldero.android.product.appproject.set.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;
import com.eldero.android.setting.SettingService;

public class SettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SettingActivity; any other object makes this cast throw
    // ClassCastException.
    SettingActivity substitute = (SettingActivity)target;
    substitute.settingService = (SettingService) ARouter.getInstance().build("/setting/SettingModel").navigation();
    substitute.pushService = (UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
