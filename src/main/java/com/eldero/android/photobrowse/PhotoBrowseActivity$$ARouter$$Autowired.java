/*
 * Fills the routed fields of PhotoBrowseActivity when inject is handed that activity. The two
 * Bundle fields come from the launching intent's Parcelable extras of the same names. shareService
 * is obtained by navigating to the route registered at /share/ShareUtils.
 */
package com.eldero.android.photobrowse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.ShareService;

public class PhotoBrowseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PhotoBrowseActivity, or this cast throws ClassCastException.
    PhotoBrowseActivity substitute = (PhotoBrowseActivity)target;
    substitute.picBundle = substitute.getIntent().getParcelableExtra("picBundle");
    substitute.picInfoBundle = substitute.getIntent().getParcelableExtra("picInfoBundle");
    // The navigation result is cast to ShareService; when it is null the field stays null, which
    // sharePics checks before sharing.
    substitute.shareService = (ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
  }
}
