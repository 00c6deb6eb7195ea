/*
 * Sets AgreementActivity.agreement from the "agreement" parcelable extra of the launching intent
 * when ARouter injects into it. The key matches the one callers pass to withParcelable.
 */
package com.eldero.android.agreement;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.Agreement;

public class AgreementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgreementActivity substitute = (AgreementActivity)target;
    // With no such extra, the field becomes null, and AgreementActivity.onCreate checks for that.
    substitute.agreement = substitute.getIntent().getParcelableExtra("agreement");
  }
}
