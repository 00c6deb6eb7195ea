/* Stand-in for the Weex engine's default HTTP adapter com.taobao.weex.adapter.DefaultWXHttpAdapter
 * (Weex is not served by the registry). */
package com.taobao.weex.adapter;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {
}
