/* Stand-in for the Weex engine's com.taobao.weex.common.WXRenderStrategy (Weex is not served by the registry). */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
