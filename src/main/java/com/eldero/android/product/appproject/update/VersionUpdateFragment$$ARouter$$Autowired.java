/*
 * ARouter's inject call in VersionUpdateFragment's constructor finds this class by its name and
 * runs inject. inject casts the target to VersionUpdateFragment and fills its updateModelService
 * by navigating to the model route.
 */
package com.eldero.android.product.appproject.update;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.UpdateModelService;

public class VersionUpdateFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VersionUpdateFragment substitute = (VersionUpdateFragment)target;
    substitute.updateModelService = (UpdateModelService) ARouter.getInstance().build("/appupdate/VersionUpdateModel").navigation();
  }
}
