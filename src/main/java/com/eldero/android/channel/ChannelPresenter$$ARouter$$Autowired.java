package com.eldero.android.channel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.JissdkService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;

import j.a.a.a.d.a;

public class ChannelPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.b().e(SerializationService.class);
    ChannelPresenter substitute = (ChannelPresenter)target;
    // Each path must equal the @Route path of its provider and the @Autowired name on the matching
    // ChannelPresenter field.
    substitute.channelService = (ChannelService) a.b().a("/channel/ChannelModel").navigation();
    substitute.jissdkService = (JissdkService) a.b().a("/jissdk/JissdkModel").navigation();
    substitute.pushService = (UmPushService) a.b().a("/umpush/UmPushConfig").navigation();
    substitute.userService = (UserService) a.b().a("/user/UserModel").navigation();
  }
}
