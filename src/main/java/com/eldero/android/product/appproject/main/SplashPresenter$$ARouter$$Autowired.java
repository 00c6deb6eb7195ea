/*
 * Fills the five service fields of a SplashPresenter by asking ARouter for the object registered
 * at each route path. The paths match the ones in the presenter's @Autowired annotations. After
 * inject returns, each field holds whatever navigation() returned for its path.
 */
package com.eldero.android.product.appproject.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UpdateModelService;
import com.eldero.android.service.UserService;
import com.eldero.android.splash.SplashService;

import com.alibaba.android.arouter.launcher.ARouter;

public class SplashPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast needs target to be a SplashPresenter; any other object makes inject throw a
    // ClassCastException before any field is set.
    SplashPresenter substitute = (SplashPresenter)target;
    // Each lookup stands alone, so a path that yields nothing leaves only that one field null.
    substitute.agreementService = (AgreementService) ARouter.getInstance().build("/agreement/AgreementModel").navigation();
    substitute.analyticsService = (AnalyticsService) ARouter.getInstance().build("/jmuba/AnalyticsModel").navigation();
    substitute.splashService = (SplashService) ARouter.getInstance().build("/splash/SplashModel").navigation();
    substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
    substitute.updateModelService = (UpdateModelService) ARouter.getInstance().build("/appupdate/VersionUpdateModel").navigation();
  }
}
