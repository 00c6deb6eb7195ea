/*
 * Cordova plugin that routes JavaScript actions by name. setItem, getItem and removeItem read and
 * write strings in the private SharedPreferences file named by prefsName. encrypt and decrypt pass
 * every value of a JSON object through EncryptUtils with the fixed key and IV fields, returning an
 * object with the same keys. Each handler completes the CallbackContext itself, so execute only
 * tells Cordova whether the action name was known.
 */
package com.eldero.android.jssdklib.storage;

import android.content.Context;

import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储组件
 */

public class StoragePlugin extends CordovaPlugin {

    /**
     * All three storage actions open this same preferences file, so a value written by setItem is
     * what getItem reads and removeItem deletes.
     */
    private final String prefsName = "jssdk_sp";
    private final String secretKey = "YOUR_SECRET_KEY!";        //加密密钥
    private final String secretIv  = "YOUR_SECRET_IV!!";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Returns true so Cordova does not treat the action as unknown; the toast is the only
        // feedback while DEVICE_ENABLED is false.
        if (!AppConfig.DEVICE_ENABLED) {
            ToastUtils.show("设备能力组件未被开启");
            return true;
        }
        if ("setItem".equals(action)) {
            String key = args.getString(0);
            String value = args.getString(1);
            saveItem(key, value, callbackContext);
        } else if ("getItem".equals(action)) {
            String key = args.getString(0);
            loadItem(key, callbackContext);
        } else if ("removeItem".equals(action)) {
            String key = args.getString(0);
            removeItem(key, callbackContext);
        } else if ("encrypt".equals(action)) {
            // optJSONObject yields null when the first argument is absent or not an object;
            // encryptItems then fails inside its try block and reports the exception text as the
            // error.
            JSONObject json = args.optJSONObject(0);
            encryptItems(json, callbackContext);
        } else if ("decrypt".equals(action)) {
            JSONObject json = args.optJSONObject(0);
            decryptItems(json, callbackContext);
        } else {
            // Returning false lets Cordova report the action as unrecognised.
            return false;
        }
        return true;
    }

    private void saveItem(String key, String value, CallbackContext callbackContext) {
        // apply() writes to disk asynchronously, so the success message is sent before the write
        // finishes; later reads in this process still see the new value at once.
        cordova.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
        callbackContext.success("保存成功");
    }

    private void loadItem(String key, CallbackContext callbackContext) {
        String value = cordova.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(key, "");
        callbackContext.success(value);
    }

    private void removeItem(String key, CallbackContext callbackContext) {
        cordova.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().remove(key).apply();
        callbackContext.success("删除成功");
    }

    private void encryptItems(JSONObject json, CallbackContext callbackContext) {
        try {
            JSONObject result = new JSONObject();
            // Walks every key, so {"a":"x"} becomes {"a": encrypted "x"}. getString also turns
            // non-string values into their text form, and any failure aborts the whole object with
            // an error instead of a partial result.
            Iterator<?> it = json.keys();
            while(it.hasNext()) {
                String key = it.next().toString();
                String enKey = EncryptUtils.encrypt(json.getString(key), secretKey, secretIv);
                result.put(key, enKey);
            }

            callbackContext.success(result);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.toString());
        }
    }

    private void decryptItems(JSONObject json, CallbackContext callbackContext) {
        try {
            JSONObject result = new JSONObject();
            // Mirrors encryptItems key by key, so one value that fails to decrypt makes the whole
            // call return an error.
            Iterator<?> it = json.keys();
            while(it.hasNext()) {
                String key = it.next().toString();
                String deKey = EncryptUtils.decrypt(json.getString(key), secretKey, secretIv);
                result.put(key, deKey);
            }

            callbackContext.success(result);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.toString());
        }
    }
}
