/*
 * Fills the presenter's two service fields by resolving the "/message/MsgSettingModel" and
 * "/user/UserModel" routes through ARouter whenever inject is called. The presenter checks both
 * fields for null before each use.
 */
package com.eldero.android.message.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class MsgSettingPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is anything other than a MsgSettingPresenter.
    MsgSettingPresenter substitute = (MsgSettingPresenter)target;
    substitute.msgSettingService = (com.eldero.android.message.setting.MsgSettingService)ARouter.getInstance().build("/message/MsgSettingModel").navigation();
    substitute.userService = (UserService)ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
