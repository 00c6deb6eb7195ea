/* Stand-in for the Weex engine's storage module com.taobao.weex.appfram.storage.WXStorageModule (Weex is not
 * served by the registry): the pages' getItem/setItem over the engine's storage adapter. */
package com.taobao.weex.appfram.storage;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXStorageModule extends WXModule {

    @JSMethod(uiThread = false)
    public void getItem(String key, JSCallback callback) {
        IWXStorageAdapter adapter = WXSDKEngine.getIWXStorageAdapter();
        if (adapter == null) {
            StorageResultHandler.handleNoHandlerError(callback);
        } else {
            adapter.getItem(key, callback == null ? null : callback::invoke);
        }
    }

    @JSMethod(uiThread = false)
    public void setItem(String key, String value, JSCallback callback) {
        IWXStorageAdapter adapter = WXSDKEngine.getIWXStorageAdapter();
        if (adapter == null) {
            StorageResultHandler.handleNoHandlerError(callback);
        } else {
            adapter.setItem(key, value, callback == null ? null : callback::invoke);
        }
    }

    /** Called when the page's instance is destroyed. */
    public void destroy() {
    }
}
