/*
 * Fills the injected fields of a HomeCenterFragment. It reads offlineMsg and url from the
 * fragment's arguments bundle, and looks up the version-update and fragment-factory services
 * through ARouter by their route paths.
 */
package com.eldero.android.channel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.VersionUpdateService;

import com.alibaba.android.arouter.launcher.ARouter;

public class HomeCenterFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeCenterFragment substitute = (HomeCenterFragment)target;
    // The fragment must have an arguments bundle, because a null bundle throws here. A missing
    // offlineMsg key reads as false.
    substitute.offlineMsg = substitute.getArguments().getBoolean("offlineMsg");
    substitute.url = substitute.getArguments().getString("url");
    substitute.versionUpdateService = (VersionUpdateService) ARouter.getInstance().build("/appupdate/VersionUpdate").navigation();
    substitute.factoryService = (FactoryService) ARouter.getInstance().build("/channel/FragmentFactory").navigation();
  }
}
