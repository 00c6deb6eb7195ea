/* Stand-in for the Weex engine's com.taobao.weex.bridge.JSCallback (Weex is not served by the registry).
 * A module hands its result to the page through it. */
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);
}
