/*
 * Copies routed services and intent extras into a WebviewCountActivity when the router's inject is
 * called with it. Services are looked up by route path and cast to their interfaces. Each string
 * extra replaces its field only when the intent has an extras bundle and contains that key;
 * otherwise the field keeps the value it had before injection.
 */
package com.eldero.android.product.appproject.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.ShareService;
import com.eldero.android.service.UmPushService;

public class WebviewCountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WebviewCountActivity; any other object makes this cast throw
    // ClassCastException.
    WebviewCountActivity substitute = (WebviewCountActivity)target;
    // The lookup is by route path, and the result is cast to the service interface, so the route
    // must resolve to an implementation of it.
    substitute.shareService = (ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
    substitute.pushService = (UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
    // getExtras() is checked first because an intent without extras has no bundle. With a bundle,
    // getString falls back to the current field value when the key is absent: no "url" key keeps
    // the initial empty string.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.isgoback = substitute.getIntent().getExtras() == null ? substitute.isgoback : substitute.getIntent().getExtras().getString("isgoback", substitute.isgoback);
    substitute.topType = substitute.getIntent().getExtras() == null ? substitute.topType : substitute.getIntent().getExtras().getString("topType", substitute.topType);
    // getBooleanExtra already returns the given default when the intent has no extras, so no null
    // check is needed here.
    substitute.hasShare = substitute.getIntent().getBooleanExtra("hasShare", substitute.hasShare);
    substitute.shareTitle = substitute.getIntent().getExtras() == null ? substitute.shareTitle : substitute.getIntent().getExtras().getString("shareTitle", substitute.shareTitle);
    substitute.shareText = substitute.getIntent().getExtras() == null ? substitute.shareText : substitute.getIntent().getExtras().getString("shareText", substitute.shareText);
    substitute.shareUrl = substitute.getIntent().getExtras() == null ? substitute.shareUrl : substitute.getIntent().getExtras().getString("shareUrl", substitute.shareUrl);
    substitute.imagePath = substitute.getIntent().getExtras() == null ? substitute.imagePath : substitute.getIntent().getExtras().getString("imagePath", substitute.imagePath);
    substitute.imageUrl = substitute.getIntent().getExtras() == null ? substitute.imageUrl : substitute.getIntent().getExtras().getString("imageUrl", substitute.imageUrl);
    substitute.isClick = substitute.getIntent().getBooleanExtra("isClick", substitute.isClick);
    substitute.iconPath = substitute.getIntent().getExtras() == null ? substitute.iconPath : substitute.getIntent().getExtras().getString("iconPath", substitute.iconPath);
    substitute.groupName = substitute.getIntent().getExtras() == null ? substitute.groupName : substitute.getIntent().getExtras().getString("groupName", substitute.groupName);
  }
}
