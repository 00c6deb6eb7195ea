/*
 * Gives the comment-list activity its user service by asking ARouter for the object routed at
 * /user/UserModel and storing it in the activity's public userService field.
 */
package com.eldero.android.product.appproject.main.info.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class CommentAppListNewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentAppListNewActivity substitute = (CommentAppListNewActivity)target;
    // A null result leaves the field null, and the activity checks for that before reading the
    // user.
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
