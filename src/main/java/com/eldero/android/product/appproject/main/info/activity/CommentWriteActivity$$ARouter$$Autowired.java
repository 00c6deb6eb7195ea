/*
 * Gives the comment-writing activity its user service by looking up the ARouter route
 * /user/UserModel and assigning the result to the activity's public userService field.
 */
package com.eldero.android.product.appproject.main.info.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class CommentWriteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a CommentWriteActivity; any other object throws
    // ClassCastException.
    CommentWriteActivity substitute = (CommentWriteActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
