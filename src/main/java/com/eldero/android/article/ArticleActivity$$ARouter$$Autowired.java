/*
 * Fills ArticleActivity's @Autowired fields from its launch intent when ARouter injects into it.
 * Until inject runs, the fields hold only their declared defaults.
 */
package com.eldero.android.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.InfoBean;

public class ArticleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleActivity substitute = (ArticleActivity)target;
    // infoEntity is read as a Parcelable with no fallback, so it becomes null when the caller did
    // not pass that extra.
    substitute.infoEntity = (InfoBean) substitute.getIntent().getParcelableExtra("infoEntity");
    // Each string field keeps its current value when the intent has no extras at all or lacks that
    // key; otherwise it takes the extra's value.
    substitute.infotype = substitute.getIntent().getExtras() == null ? substitute.infotype : substitute.getIntent().getExtras().getString("infotype", substitute.infotype);
    substitute.videoUrl = substitute.getIntent().getExtras() == null ? substitute.videoUrl : substitute.getIntent().getExtras().getString("videoUrl", substitute.videoUrl);
    substitute.videoImg = substitute.getIntent().getExtras() == null ? substitute.videoImg : substitute.getIntent().getExtras().getString("videoImg", substitute.videoImg);
    
  }
}
