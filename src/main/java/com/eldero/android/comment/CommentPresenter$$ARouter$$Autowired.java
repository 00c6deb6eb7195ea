/*
 * Fills CommentPresenter's three service fields by resolving each route path through ARouter and
 * casting the result to its service interface. It must run before any request method is called.
 * Until then the fields are null, and each request returns without doing anything.
 */
package com.eldero.android.comment;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects CommentPresenter's services by route path, as ARouter's compiler writes it.
 */
public class CommentPresenter$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    CommentPresenter substitute = (CommentPresenter)target;
    substitute.commentService = (com.eldero.android.service.CommentService) ARouter.getInstance().build("/comment/CommentModel").navigation();
    substitute.pariseService = (com.eldero.android.service.PariseService) ARouter.getInstance().build("/praise/PariseModel").navigation();
    substitute.userService = (com.eldero.android.service.UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
