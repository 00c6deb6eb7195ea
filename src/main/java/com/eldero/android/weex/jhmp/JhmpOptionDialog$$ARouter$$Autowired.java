/*
 * Fills JhmpOptionDialog's two injectable fields by route: shareService from "/share/ShareUtils"
 * and jhmpCountService from "/weex/JhmpCountModel". It runs when the dialog's onCreate calls
 * ARouter.getInstance().inject(this).
 */
package com.eldero.android.weex.jhmp;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.ShareService;

public class JhmpOptionDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
  JhmpOptionDialog substitute = (JhmpOptionDialog)target;
    substitute.shareService = (ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
    substitute.jhmpCountService = (JhmpCountService) ARouter.getInstance().build("/weex/JhmpCountModel").navigation();
  }
}
