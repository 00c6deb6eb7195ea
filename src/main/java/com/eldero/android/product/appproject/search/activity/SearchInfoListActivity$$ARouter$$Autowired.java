/*
 * Injects dependencies into a SearchInfoListActivity passed in as a plain Object: it looks up
 * ARouter's SerializationService, then fills the activity's userService with whatever navigating
 * the "/user/UserModel" route returns.
 */
package com.eldero.android.product.appproject.search.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UserService;

public class SearchInfoListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any other type.
    SearchInfoListActivity substitute = (SearchInfoListActivity)target;
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
