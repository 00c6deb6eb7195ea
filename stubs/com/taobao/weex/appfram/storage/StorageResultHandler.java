/* Stand-in for the Weex engine's com.taobao.weex.appfram.storage.StorageResultHandler (Weex is not served by
 * the registry): the result maps the storage answers with. */
package com.taobao.weex.appfram.storage;

import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

public class StorageResultHandler {

    static Map<String, Object> result(boolean success, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", success ? "success" : "failed");
        map.put("data", data == null ? "undefined" : data);
        return map;
    }

    public static void handleInvalidParam(JSCallback callback) {
        if (callback != null) {
            callback.invoke(result(false, "invalid_param"));
        }
    }

    public static void handleNoHandlerError(JSCallback callback) {
        if (callback != null) {
            callback.invoke(result(false, "no_handler"));
        }
    }
}
