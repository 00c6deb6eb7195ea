/*
 * Fills SiteSelectPresenter's siteSelectService by resolving the "/appsite/SiteSelectModel" route
 * through ARouter.
 */
package com.eldero.android.appsite;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SiteSelectPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SiteSelectPresenter substitute = (SiteSelectPresenter)target;
    // The cast requires the object the route resolves to to implement SiteSelectService.
    substitute.siteSelectService = (SiteSelectService) ARouter.getInstance().build("/appsite/SiteSelectModel").navigation();
  }
}
