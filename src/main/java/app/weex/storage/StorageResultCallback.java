/*
 * Forwards a Weex storage adapter result map to script unchanged; when no JS callback was
 * supplied, the result is dropped instead of causing an error.
 */
package app.weex.storage;

import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public final class StorageResultCallback implements IWXStorageAdapter.OnResultReceivedListener {
    public final JSCallback callback;

    @Override
    public final void onReceived(Map<String, Object> map) {
        if (callback != null) {
            callback.invoke(map);
        }
    }

    public StorageResultCallback(JSCallback callback) {
        this.callback = callback;
    }
}
