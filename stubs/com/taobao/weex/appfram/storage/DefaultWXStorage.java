/* Stand-in for the Weex engine's default storage adapter (Weex is not served by the registry).
 * Keeps the pages' items in the app's SharedPreferences file "weex_storage". */
package com.taobao.weex.appfram.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultWXStorage implements IWXStorageAdapter {

    private final SharedPreferences preferences;

    public DefaultWXStorage(Context context) {
        preferences = context.getSharedPreferences("weex_storage", Context.MODE_PRIVATE);
    }

    @Override
    public void setItem(String key, String value, OnResultReceivedListener listener) {
        boolean saved = preferences.edit().putString(key, value).commit();
        if (listener != null) {
            listener.onReceived(StorageResultHandler.result(saved, null));
        }
    }

    @Override
    public void getItem(String key, OnResultReceivedListener listener) {
        String value = preferences.getString(key, null);
        if (listener != null) {
            listener.onReceived(StorageResultHandler.result(value != null, value));
        }
    }

    @Override
    public void close() {
    }
}
