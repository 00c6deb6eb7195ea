/*
 * Weex module that passes a key and a data string from a JSON argument to CryptoHelper for
 * encryption or decryption and returns the result to JavaScript. An exception from JSON parsing or
 * from CryptoHelper is caught and answered with an error message rather than propagating.
 */
package com.eldero.android.jssdklib.crypto;

import com.eldero.android.utils.CryptoHelper;
import com.eldero.android.utils.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

/**
 * @des 加解密
 */

public class CryptoModule extends WXModule {

    @JSMethod
    public void encrypt(String arg, JSCallback callback){
        try {
            JSONObject object = new JSONObject(arg);
            // optString gives an empty string for a missing key or data, so CryptoHelper runs with
            // empty input instead of the call failing at parse time.
            String key = object.optString("key");
            String data = object.optString("data");
            String encryptData = CryptoHelper.encrypt(key, data);
            success(encryptData,callback);
        }catch (Exception e){
            // Catching Exception rather than only JSONException also covers failures thrown inside
            // CryptoHelper.
            error("加密失败", callback);
            e.printStackTrace();
        }
    }

    @JSMethod
    public void decrypt(String arg, JSCallback callback){
        try {
            JSONObject object = new JSONObject(arg);
            String key = object.optString("key");
            String data = object.optString("data");
            String decryptData = CryptoHelper.decrypt(key, data);
            success(decryptData,callback);
        }catch (Exception e){
            error("解密失败", callback);
            e.printStackTrace();
        }
    }

    private void success(Object data, JSCallback callback) {
        if (callback != null) {
            // Successful replies carry an empty message string.
            callback.invoke(JsResult.success(data, ""));
        }
    }

    private void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error(msg));
        }
    }

}
