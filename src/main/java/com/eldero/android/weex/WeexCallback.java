/*
 * Builds the {result, data, msg} map sent back to Weex JavaScript and invokes a callback with it.
 * A null callback is skipped silently.
 */
package com.eldero.android.weex;

import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex 模块回调结果：{result, data, msg}
 */
public class WeexCallback {

    public static Map<String, Object> result(boolean result, Object data, String msg) {
        // A new map is built for each call, so no two results share one.
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        map.put("data", data);
        map.put("msg", msg);
        return map;
    }

    public static void success(JSCallback callback, Object data, String msg) {
        if (callback != null) {
            callback.invoke(result(true, data, msg));
        }
    }

    public static void success(JSCallback callback, String msg) {
        // Message-only success and error both send an empty string as data, never null.
        success(callback, "", msg);
    }

    public static void error(JSCallback callback, String msg) {
        if (callback != null) {
            callback.invoke(result(false, "", msg));
        }
    }
}
