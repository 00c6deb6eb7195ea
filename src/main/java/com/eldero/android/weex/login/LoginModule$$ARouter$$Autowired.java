/*
 * Fills the two public service fields of a LoginModule through ARouter. inject casts the target
 * and looks up each service by its route path, so the fields stay unset until this runs. Either
 * lookup may leave its field null.
 */
package com.eldero.android.weex.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.ShareService;

public class LoginModule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a LoginModule.
    LoginModule substitute = (LoginModule)target;
    substitute.agreementService = (AgreementService)ARouter.getInstance().build("/agreement/AgreementModel").navigation();
    substitute.shareService = (ShareService)ARouter.getInstance().build("/share/ShareUtils").navigation();
  }
}
