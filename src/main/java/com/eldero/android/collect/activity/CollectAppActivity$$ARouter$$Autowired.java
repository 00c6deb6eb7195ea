/*
 * Fills CollectAppActivity's userid from the extras of the intent that launched it when ARouter
 * injects that activity.
 */
package com.eldero.android.collect.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectAppActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollectAppActivity substitute = (CollectAppActivity)target;
    // If the intent has no extras, or the extras have no "userid" key, the field keeps the value
    // it already held.
    substitute.userid = substitute.getIntent().getExtras() == null ? substitute.userid : substitute.getIntent().getExtras().getString("userid", substitute.userid);
  }
}
