/*
 * Fills MainActivity's @Autowired fields from the launch intent (offlineMsg and url) and looks up
 * the debug-menu service by its route path.
 */
package com.eldero.android.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.AttachSideService;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // A missing extra falls back to the field's current value, so the initializers false and empty
    // string remain.
    substitute.offlineMsg = substitute.getIntent().getBooleanExtra("offlineMsg", substitute.offlineMsg);
    // getExtras returns null when the intent has no extras, hence the check before getString.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.attachSideService = (AttachSideService)ARouter.getInstance().build("/main/AttachSideOnClick").navigation();
  }
}
