/*
 * Copies an ArticleNewFragment's arguments bundle into its routed fields: infoEntity as a
 * parcelable and the four strings by key. The arguments must be set before inject runs. Unlike the
 * activity's version, a missing key sets the field to null and replaces its "" initializer.
 */
package com.eldero.android.product.appproject.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.InfoBean;

public class ArticleNewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleNewFragment substitute = (ArticleNewFragment)target;
    substitute.infoEntity = (InfoBean) substitute.getArguments().getParcelable("infoEntity");
    substitute.infotype = substitute.getArguments().getString("infotype");
    substitute.videoUrl = substitute.getArguments().getString("videoUrl");
    substitute.videoImg = substitute.getArguments().getString("videoImg");
    substitute.siteId = substitute.getArguments().getString("siteId");
  }
}
