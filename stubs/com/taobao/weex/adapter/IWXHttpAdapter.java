/* Stand-in for the Weex engine's com.taobao.weex.adapter.IWXHttpAdapter (Weex is not served by the registry).
 * The stand-in engine fetches no bundles, so it calls nothing on it. */
package com.taobao.weex.adapter;

public interface IWXHttpAdapter {
}
