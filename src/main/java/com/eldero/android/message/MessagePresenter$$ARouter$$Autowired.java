/*
 * Router injector for MessagePresenter. It fills the presenter's two public service fields from
 * the same route paths that its @Autowired annotations name. Until inject runs, those fields stay
 * null, and the presenter checks for that.
 */
package com.eldero.android.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.UserService;

import j.a.a.a.d.a;

public class MessagePresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.b().e(SerializationService.class);
    MessagePresenter substitute = (MessagePresenter)target;
    substitute.messageService = (MessageService) a.b().a("/message/MessageModel").navigation();
    substitute.userService = (UserService) a.b().a("/user/UserModel").navigation();
  }
}
