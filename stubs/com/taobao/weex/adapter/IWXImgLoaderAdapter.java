/* Stand-in for the Weex engine's com.taobao.weex.adapter.IWXImgLoaderAdapter (Weex is not served by the
 * registry). The stand-in engine draws no page images, so it calls nothing on it. */
package com.taobao.weex.adapter;

public interface IWXImgLoaderAdapter {
}
