/*
 * Injects an ArticleWebviewActivity: the photo and share providers are looked up through ARouter
 * by path, and infoEntity is read from the launching Intent as the Parcelable extra keyed
 * infoEntity. If that extra is absent, infoEntity ends up null.
 */
package com.eldero.android.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.InfoBean;

public class ArticleWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleWebviewActivity substitute = (ArticleWebviewActivity)target;
    substitute.photoService = (com.eldero.android.service.PhotoService) ARouter.getInstance().build("/photobrowse/PhotoModel").navigation();
    substitute.shareService = (com.eldero.android.service.ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
    substitute.infoEntity = (InfoBean) substitute.getIntent().getParcelableExtra("infoEntity");
  }
}
