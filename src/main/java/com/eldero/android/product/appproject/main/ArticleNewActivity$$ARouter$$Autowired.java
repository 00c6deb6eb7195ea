/*
 * Copies the launch intent's extras into an ArticleNewActivity's public fields: infoEntity from a
 * parcelable extra, then infotype, videoUrl, videoImg and siteId from the extras bundle. Each
 * string read falls back to the field's current value, so an absent bundle or key leaves the
 * field's initializer in place. A SerializationService is looked up through ARouter before the
 * reads.
 */
package com.eldero.android.product.appproject.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.InfoBean;

public class ArticleNewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleNewActivity substitute = (ArticleNewActivity)target;
    // Unlike the string fields, this read has no fallback: with no "infoEntity" extra the field
    // becomes null.
    substitute.infoEntity = (InfoBean) substitute.getIntent().getParcelableExtra("infoEntity");
    substitute.infotype = substitute.getIntent().getExtras() == null ? substitute.infotype : substitute.getIntent().getExtras().getString("infotype", substitute.infotype);
    substitute.videoUrl = substitute.getIntent().getExtras() == null ? substitute.videoUrl : substitute.getIntent().getExtras().getString("videoUrl", substitute.videoUrl);
    substitute.videoImg = substitute.getIntent().getExtras() == null ? substitute.videoImg : substitute.getIntent().getExtras().getString("videoImg", substitute.videoImg);
    substitute.siteId = substitute.getIntent().getExtras() == null ? substitute.siteId : substitute.getIntent().getExtras().getString("siteId", substitute.siteId);
  }
}
