/*
 * Fills the routed fields of an ArticleFragment: the InfoBean and three strings are read from the
 * fragment's arguments under keys equal to the field names, and the two services are looked up
 * through ARouter by route path. It needs the fragment's arguments to be set before it runs.
 */
package com.eldero.android.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.service.PhotoService;
import com.eldero.android.service.ShareService;

public class ArticleFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleFragment substitute = (ArticleFragment)target;
    substitute.infoEntity = (InfoBean)substitute.getArguments().getParcelable("infoEntity");
    substitute.infotype = substitute.getArguments().getString("infotype");
    substitute.videoUrl = substitute.getArguments().getString("videoUrl");
    substitute.videoImg = substitute.getArguments().getString("videoImg");
    
    // Services are found by route path, not by type, so these paths must match the names given in
    // the fragment's Autowired annotations.
    substitute.photoService = (PhotoService) ARouter.getInstance().build("/photobrowse/PhotoModel").navigation();
    substitute.shareService = (ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
  }
}
