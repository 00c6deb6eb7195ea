/* Stand-in for BindingX's Weex module (gesture-driven animation of rendered pages; not served by the registry).
 * The stand-in engine renders no page to animate, so the module has no methods. */
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.common.WXModule;

public class WXBindingXModule extends WXModule {
}
