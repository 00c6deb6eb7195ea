/*
 * Gives pages a key-value store and AES helpers. setItem, getItem and removeItem read and write
 * string values in one preference file through SPUtils, and they answer with the value or a fixed
 * message. encrypt and decrypt take an object, transform each value with AES under a fixed key and
 * IV, and return an object with the same keys. Every action is logged before the device component
 * flag is checked.
 */
package com.eldero.android.jssdk.storage;

import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.jssdk.JssdkConfig;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoragePlugin extends CordovaPlugin {

    /**
     * Every storage action opens this same preference file, so a value set once is seen by later
     * getItem calls from any page.
     */
    private final String FILE_NAME = "jssdk_sp";
    /**
     * The key and IV are shared by encrypt and decrypt, so decrypt restores only text that encrypt
     * produced with these same values.
     */
    private final String AES_KEY = "YOUR_AES_KEY_16B";
    private final String AES_IV = "YOUR_AES_IV_16B_";

    /**
     * Each value is read as a string, decoded from Base64 and decrypted; the first value that
     * fails aborts the whole call and sends the exception text to the error callback, so no
     * partial object is returned.
     */
    private void decrypt(JSONObject jsonObject, CallbackContext callbackContext) {
        try {
            JSONObject object = new JSONObject();
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                String  decryptText = EncryptUtils.decryptBase64AES(jsonObject.getString(key), AES_KEY, AES_IV);
                object.put(key, decryptText);
            }
            callbackContext.success(object);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.toString());
        }
    }

    /**
     * Mirror of decrypt: each value is encrypted and Base64 encoded, and getString turns
     * non-string values such as numbers into text first.
     */
    private void encrypt(JSONObject jsonObject, CallbackContext callbackContext) {
        try {
            JSONObject object = new JSONObject();
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                String  encryptText = EncryptUtils.encryptAES2Base64(jsonObject.getString(key), AES_KEY, AES_IV);
                object.put(key, encryptText);
            }
            callbackContext.success(object);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.toString());
        }
    }

    private void getItem(String key, CallbackContext callbackContext) {
        SPUtils preferenceUtil = SPUtils.init(FILE_NAME);
        // A missing key yields "" rather than an error, so the page cannot tell an absent key from
        // an empty value.
        String value = preferenceUtil.getString(key, "");
        callbackContext.success(value);
    }

    private void removeItem(String key, CallbackContext callbackContext) {
        SPUtils preferenceUtil = SPUtils.init(FILE_NAME);
        preferenceUtil.remove(key);
        // Success is reported whether or not the key existed.
        callbackContext.success("删除成功");
    }

    private void setItem(String key, String value, CallbackContext callbackContext) {
        SPUtils preferenceUtil = SPUtils.init(FILE_NAME);
        preferenceUtil.putString(key, value);
        callbackContext.success("保存成功");
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        JLog.vTag("StoragePlugin", action);
        if (!JssdkConfig.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        if ("setItem".equals(action)) {
            // getString throws JSONException when the argument is missing, and that exception
            // leaves execute through its throws clause.
            String key = args.getString(0);
            String value = args.getString(1);
            setItem(key, value, callbackContext);
        } else if ("getItem".equals(action)) {
            String key = args.getString(0);
            getItem(key, callbackContext);
        } else if ("removeItem".equals(action)) {
            String key = args.getString(0);
            removeItem(key, callbackContext);
        } else if ("encrypt".equals(action)) {
            JSONObject jsonObject = args.optJSONObject(0);
            encrypt(jsonObject, callbackContext);
        } else if ("decrypt".equals(action)) {
            JSONObject jsonObject = args.optJSONObject(0);
            decrypt(jsonObject, callbackContext);
        } else {
            // Unknown actions return false; every handled branch falls through to return true.
            return false;
        }
        return true;
    }
}
