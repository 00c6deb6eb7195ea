/*
 * Exposes two JavaScript actions through Cordova. "encrypt" returns SHA1.getSign of the first
 * argument, and "decrypt" passes the first argument to EncryptUtils.decryptAes with the fixed key
 * and IV fields, then returns the result.
 */
package com.eldero.android.product.base.jssdk.sha1;

import com.eldero.android.complat.EncryptUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SHA1Plugin extends CordovaPlugin {
    // 加解密的key
    private final String AES_KEY = "YOUR_AES_KEY_HERE";
    private final String AES_IV = "YOUR_AES_IV_HERE";

    @Override
    public boolean execute(String action, JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        if ("encrypt".equals(action)) {
            String sign = SHA1.getSign(jsonArray.getString(0));
            callbackContext.success(sign);
        } else if ("decrypt".equals(action)) {
            decrypt(jsonArray.getString(0), callbackContext);
        }
        // Returns true for every action, so an unrecognised action is accepted but its callback
        // never gets a response.
        return true;
    }

    private void decrypt(String encryptedString, CallbackContext callbackContext) {
        String content = EncryptUtils.decryptAes(encryptedString,AES_KEY,AES_IV);
        callbackContext.success(content);
    }
}
