/*
 * Thin aliases over WeexCallback.result that build the {result, data, msg} map returned to jssdk
 * weex calls. Every success variant funnels into success(data, msg), and both failure names funnel
 * into error.
 */
package com.eldero.android.utils;

import com.eldero.android.weex.WeexCallback;

import java.util.Map;

/**
 * jssdklib weex 模块的回调结果，格式同 WeexCallback：{result, data, msg}
 */
public class JsResult {

    public static Map<String, Object> success(Object data, String msg) {
        return WeexCallback.result(true, data, msg);
    }

    /**
     * A message-only success sends an empty string rather than null as data, matching the failure
     * map.
     */
    public static Map<String, Object> success(String msg) {
        return success("", msg);
    }

    public static Map<String, Object> successData(Object data, String msg) {
        return success(data, msg);
    }

    public static Map<String, Object> successWithData(Object data, String msg) {
        return success(data, msg);
    }

    public static Map<String, Object> successMessage(String msg) {
        return success(msg);
    }

    public static Map<String, Object> error(String msg) {
        return WeexCallback.result(false, "", msg);
    }

    public static Map<String, Object> fail(String msg) {
        return error(msg);
    }
}
