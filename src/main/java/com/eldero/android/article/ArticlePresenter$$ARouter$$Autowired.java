/*
 * Fills the service fields of an ArticlePresenter passed to inject by looking each provider up
 * through the ARouter singleton, under the same path its @Autowired annotation names. The target
 * must be an ArticlePresenter, or the cast throws ClassCastException.
 */
package com.eldero.android.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticlePresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticlePresenter substitute = (ArticlePresenter)target;
    // Each path must match the name on the matching presenter field; if a lookup yields null, the
    // presenter's own null checks skip the calls that need that service.
    substitute.articleService = (com.eldero.android.article.ArticleService) ARouter.getInstance().build("/article/ArticleModel").navigation();
    substitute.collectService = (com.eldero.android.service.CollectService) ARouter.getInstance().build("/collect/CollectModel").navigation();
    substitute.commentService = (com.eldero.android.service.CommentService) ARouter.getInstance().build("/comment/CommentModel").navigation();
    substitute.analyticsService = (com.eldero.android.service.AnalyticsService) ARouter.getInstance().build("/jmuba/AnalyticsModel").navigation();
    substitute.pariseService = (com.eldero.android.service.PariseService) ARouter.getInstance().build("/praise/PariseModel").navigation();
    substitute.userService = (com.eldero.android.service.UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
