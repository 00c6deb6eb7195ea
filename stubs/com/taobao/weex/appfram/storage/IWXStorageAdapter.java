/* Stand-in for the Weex engine's com.taobao.weex.appfram.storage.IWXStorageAdapter (Weex is not served by the
 * registry): the key-value store behind the pages' storage module. */
package com.taobao.weex.appfram.storage;

import java.util.Map;

public interface IWXStorageAdapter {

    void setItem(String key, String value, OnResultReceivedListener listener);

    void getItem(String key, OnResultReceivedListener listener);

    void close();

    /** Gets {"result": "success"|"failed", "data": value or "undefined"}. */
    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}
