/*
 * Fills the injectable field of a JhmpCountModel. inject casts the target and sets
 * analyticsService to whatever ARouter returns for the "/jmuba/AnalyticsModel" route. It runs when
 * JhmpCountModel.init calls ARouter.getInstance().inject(this).
 */
package com.eldero.android.weex.jhmp;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AnalyticsService;

public class JhmpCountModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
  JhmpCountModel substitute = (JhmpCountModel)target;
    substitute.analyticsService = (AnalyticsService) ARouter.getInstance().build("/jmuba/AnalyticsModel").navigation();
  }
}
