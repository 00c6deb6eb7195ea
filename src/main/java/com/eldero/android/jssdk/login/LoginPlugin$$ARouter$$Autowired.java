/*
 * Fills LoginPlugin's agreementService and shareService fields from ARouter by route path.
 * ARouter's inject call in LoginPlugin.execute runs this on every action.
 */
package com.eldero.android.jssdk.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.ShareService;

public class LoginPlugin$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginPlugin substitute = (LoginPlugin)target;
    // The route strings must match the @Autowired names in LoginPlugin. The casts assume each
    // routed object implements the service interface.
    substitute.agreementService = (AgreementService) ARouter.getInstance().build("/agreement/AgreementModel").navigation();
    substitute.shareService = (ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
  }
}
