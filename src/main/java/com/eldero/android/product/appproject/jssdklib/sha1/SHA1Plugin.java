/*
 * Cordova plugin with two actions. encrypt returns SHA1.getSign of the first argument. decrypt
 * treats the first argument as Base64 text, decrypts it with AES/CBC/PKCS5Padding using the key
 * and IV fields, and returns the plaintext. execute returns true for any action, and an unknown
 * action gets no callback.
 */
package com.eldero.android.product.appproject.jssdklib.sha1;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * SHA1
 */
public class SHA1Plugin extends CordovaPlugin {
    private final String AES_KEY = "AES_KEY_16_BYTES";//定义密钥
    private final String AES_IV = "AES_IV__16_BYTES";    //定义偏移量

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("encrypt".equals(action)) {
            String result = SHA1.getSign(args.getString(0));
            callbackContext.success(result);
        } else if ("decrypt".equals(action)) {
            decrypt(args.getString(0), callbackContext);
        }
        return true;
    }

    private void decrypt(String content, CallbackContext callbackContext) {
        String result = null;
        // Null or empty content skips decoding and reports success with a null result.
        if (content != null && !("".equals(content))) {
            byte[] theCphier = Base64.decode(content, Base64.DEFAULT);//解码密文
            byte[] raw = AES_KEY.getBytes();   //获取密钥
            byte[] iv = AES_IV.getBytes();   //获取初始向量

            byte[] original = null;
            // Decryption runs only when the ciphertext, key and IV bytes are all non-empty.
            if (theCphier != null && theCphier.length != 0 && raw != null && raw.length != 0 && iv != null && iv.length != 0) {
                try {
                    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");//生成密钥
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");    //生成算法/模式/填充类型
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);//算法初始向量
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);//初始化模式和密钥
                    original = cipher.doFinal(theCphier);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // new String uses the platform default charset, as the getBytes calls above do. A
            // failed decryption still ends in success(null).
            result = original != null ? new String(original) : null;
        }
        callbackContext.success(result);
    }
}
