/*
 * Exposes key-value storage to Weex JavaScript. Each bridge method takes its store from
 * SPUtils.init() and does one put, get, remove or getAll. It then reports through one of two
 * success helpers: one sends only a message, the other sends data plus a message, both wrapped in
 * a JsResult.
 */
package com.eldero.android.jssdklib.storage;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.utils.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.Map;

/**
 * 存储组件
 */

public class StorageModule extends WXModule {

    @JSMethod
    public void setItem(String key, String value, JSCallback callback) {
        SPUtils.init().put(key, value);
        success("保存成功", callback);
    }

    @JSMethod
    public void getItem(String key, JSCallback callback) {
        // The empty string is passed as the default value for the lookup.
        Object value = SPUtils.init().get(key,"");
        success(value, "取值成功", callback);
    }

    @JSMethod
    public void removeItem(String key, JSCallback callback) {
        SPUtils.init().remove(key);
        success("删除成功", callback);
    }

    @JSMethod
    public void getAllKeys(JSCallback callback) {
        Map<String,?> map = SPUtils.init().getAll();
        // The key set is copied into an ArrayList so the callback receives a list of key names.
        success(new ArrayList(map.keySet()), "获取成功", callback);
    }

    private void success(String msg, JSCallback callback) {
        // A null callback is allowed: the storage work still happens, and only the report is
        // skipped.
        if (callback != null) {
            callback.invoke(JsResult.successMessage(msg));
        }
    }

    private void success(Object data, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.successData(data, msg));
        }
    }
}
