package com.eldero.android.channel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.VersionUpdateService;

import j.a.a.a.d.a;

public class HomeCenterFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Keys and route paths must match the @Autowired names in HomeCenterFragment.
    serializationService = a.b().e(SerializationService.class);
    HomeCenterFragment substitute = (HomeCenterFragment)target;
    // Requires arguments to be set on the fragment; null arguments throw here.
    substitute.offlineMsg = substitute.getArguments().getBoolean("offlineMsg");
    substitute.url = substitute.getArguments().getString("url");
    substitute.versionUpdateService = (VersionUpdateService) a.b().a("/appupdate/VersionUpdate").navigation();
    substitute.factoryService = (FactoryService) a.b().a("/channel/FragmentFactory").navigation();
  }
}
