/* Stand-in for the Weex engine's com.taobao.weex.ui.component.NestedContainer (Weex is not served by the
 * registry). The stand-in engine renders no nested pages, so it never hands one out. */
package com.taobao.weex.ui.component;

public interface NestedContainer {
}
