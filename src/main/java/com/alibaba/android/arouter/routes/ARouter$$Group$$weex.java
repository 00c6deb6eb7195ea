/*
 * Registers the weex group's eight routes with ARouter: two page activities, two page fragments,
 * and four provider services for JSON handling, speech, text-to-speech and a counting model. The
 * weex root table maps the group name weex to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eldero.android.biometric.FingerprintManager;
import com.eldero.android.complat.TtsUtil;
import com.eldero.android.weex.WXPageActivity;
import com.eldero.android.weex.jhmp.JsonService;
import com.eldero.android.weex.voice.SpeechUtil;
import com.eldero.android.weex.WXPageFragment;
import com.eldero.android.weex.jhmp.JhmpCountModel;
import com.eldero.android.weex.jhmp.JhmpPageActivity;
import com.eldero.android.weex.jhmp.JhmpPageFragment;

import java.util.Map;

/**
 * Route table of the weex module, in the form ARouter's compiler writes it; that module's generated tables are not in the tree. */
public class ARouter$$Group$$weex implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter resolves provider entries as services and activity entries as screens to start.
    atlas.put("/weex/JsonService", RouteMeta.build(RouteType.PROVIDER, JsonService.class, "/weex/jsonservice", "weex", null, -1, -2147483648));
    atlas.put("/weex/SpeechUtil", RouteMeta.build(RouteType.PROVIDER, SpeechUtil.class, "/weex/speechutil", "weex", null, -1, -2147483648));
    // TtsUtil sits in another package but is routed under /weex, because the group comes from the
    // path and not from where the class lives.
    atlas.put("/weex/TtsUtil", RouteMeta.build(RouteType.PROVIDER, TtsUtil.class, "/weex/ttsutil", "weex", null, -1, -2147483648));
    atlas.put("/weex/JhmpPageActivity", RouteMeta.build(RouteType.ACTIVITY, JhmpPageActivity.class, "/weex/jhmppageactivity", "weex", null, -1, -2147483648));
    atlas.put("/weex/JhmpCountModel", RouteMeta.build(RouteType.PROVIDER, JhmpCountModel.class, "/weex/jhmpcountmodel", "weex", null, -1, -2147483648));
    // Navigating to a FRAGMENT route returns a new fragment instance instead of starting a screen.
    atlas.put("/weex/JhmpPageFragment", RouteMeta.build(RouteType.FRAGMENT, JhmpPageFragment.class, "/weex/jhmppagefragment", "weex", null, -1, -2147483648));
    atlas.put("/weex/WXPageActivity", RouteMeta.build(RouteType.ACTIVITY, WXPageActivity.class, "/weex/wxpageactivity", "weex", null, -1, -2147483648));
    atlas.put("/weex/WXPageFragment", RouteMeta.build(RouteType.FRAGMENT, WXPageFragment.class, "/weex/wxpagefragment", "weex", null, -1, -2147483648));
  }
}
