/*
 * Copies the titleid, resourceid and ctype string extras from the activity's launching intent into
 * its fields. When the intent has no extras, or a key is absent, getString's default keeps the
 * field's current value, which is the declared "".
 */
package com.eldero.android.comment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentActivity substitute = (CommentActivity)target;
    substitute.titleid = substitute.getIntent().getExtras() == null ? substitute.titleid : substitute.getIntent().getExtras().getString("titleid", substitute.titleid);
    substitute.resourceid = substitute.getIntent().getExtras() == null ? substitute.resourceid : substitute.getIntent().getExtras().getString("resourceid", substitute.resourceid);
    substitute.ctype = substitute.getIntent().getExtras() == null ? substitute.ctype : substitute.getIntent().getExtras().getString("ctype", substitute.ctype);
  }
}
