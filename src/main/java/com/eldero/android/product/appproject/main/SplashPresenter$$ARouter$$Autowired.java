package com.eldero.android.product.appproject.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UpdateModelService;
import com.eldero.android.service.UserService;
import com.eldero.android.splash.SplashService;

import j.a.a.a.d.a;

public class SplashPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.b().e(SerializationService.class);
    SplashPresenter substitute = (SplashPresenter)target;
    // Each route path here must match the name on the matching @Autowired field. SplashPresenter
    // checks these fields for null before using them.
    substitute.agreementService = (AgreementService) a.b().a("/agreement/AgreementModel").navigation();
    substitute.analyticsService = (AnalyticsService) a.b().a("/jmuba/AnalyticsModel").navigation();
    substitute.splashService = (SplashService) a.b().a("/splash/SplashModel").navigation();
    substitute.userService = (UserService) a.b().a("/user/UserModel").navigation();
    substitute.updateModelService = (UpdateModelService) a.b().a("/appupdate/VersionUpdateModel").navigation();
  }
}
