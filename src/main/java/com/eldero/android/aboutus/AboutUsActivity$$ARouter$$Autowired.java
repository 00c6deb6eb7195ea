/*
 * Fills AboutUsActivity's @Autowired field when ARouter injects into it, by looking up the
 * agreement service under its route path and assigning it straight to the public field.
 */
package com.eldero.android.aboutus;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AgreementService;

public class AboutUsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AboutUsActivity substitute = (AboutUsActivity)target;
    // The result is cast to AgreementService and stored as is. AboutUsActivity.initData checks
    // this field for null before it uses it.
    substitute.agreementService = (AgreementService) ARouter.getInstance().build("/agreement/AgreementModel").navigation();
  }
}
