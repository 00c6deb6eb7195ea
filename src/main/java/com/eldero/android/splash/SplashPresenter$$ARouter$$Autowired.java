/*
 * Fills SplashPresenter's four service fields by casting the target and asking ARouter for the
 * object at each field's route path. Every lookup runs on each inject call, and the
 * SerializationService result is stored in this class, not in the presenter.
 */
package com.eldero.android.splash;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SplashPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashPresenter substitute = (SplashPresenter)target;
    substitute.agreementService = (com.eldero.android.service.AgreementService) ARouter.getInstance().build("/agreement/AgreementModel").navigation();
    substitute.analyticsService = (com.eldero.android.service.AnalyticsService) ARouter.getInstance().build("/jmuba/AnalyticsModel").navigation();
    substitute.splashService = (com.eldero.android.splash.SplashService) ARouter.getInstance().build("/splash/SplashModel").navigation();
    substitute.userService = (com.eldero.android.service.UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
