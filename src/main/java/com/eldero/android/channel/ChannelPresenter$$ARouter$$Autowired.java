/*
 * An ARouter injector that fills ChannelPresenter's four service fields. It does this by
 * navigating to each route path and casting the result to the field's type. Until inject has run
 * on a presenter, those fields stay null, and the presenter's methods return early.
 */
package com.eldero.android.channel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.JissdkService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;

import com.alibaba.android.arouter.launcher.ARouter;

public class ChannelPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChannelPresenter substitute = (ChannelPresenter)target;
    // Each path must match the @Route path on the implementing class, as "/channel/ChannelModel"
    // does on ChannelModel. Otherwise the field is filled with whatever navigation returns for an
    // unknown route.
    substitute.channelService = (ChannelService) ARouter.getInstance().build("/channel/ChannelModel").navigation();
    substitute.jissdkService = (JissdkService) ARouter.getInstance().build("/jissdk/JissdkModel").navigation();
    substitute.pushService = (UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
