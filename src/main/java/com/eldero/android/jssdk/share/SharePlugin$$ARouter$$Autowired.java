/*
 * Fills SharePlugin's shareService field by navigating ARouter to the "/share/ShareUtils" path and
 * casting what comes back to ShareService. SharePlugin calls ARouter.inject(this) at the start of
 * each enabled execute, and that call runs this inject with the plugin as the target.
 */
package com.eldero.android.jssdk.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.ShareService;

// Generated code. Do not modify!
@SuppressWarnings("ALL")
public class SharePlugin$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SharePlugin substitute = (SharePlugin)target;
    substitute.shareService = (ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
  }
}
