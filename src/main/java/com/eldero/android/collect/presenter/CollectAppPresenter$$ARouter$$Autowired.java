/*
 * Fills CollectAppPresenter's collectService when inject is called with the presenter, by
 * resolving the "/collect/CollectModel" route through ARouter.
 */
package com.eldero.android.collect.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.CollectService;

public class CollectAppPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollectAppPresenter substitute = (CollectAppPresenter)target;
    // The routed object is cast to CollectService, so the route has to resolve to an
    // implementation of that interface.
    substitute.collectService = (CollectService) ARouter.getInstance().build("/collect/CollectModel").navigation();
  }
}
