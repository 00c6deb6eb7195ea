/*
 * All three entry points build their cipher through cipher(), so the key string's UTF-8 bytes are
 * used directly as the AES key. encrypt and decrypt carry Base64 text. encryptSD reuses
 * AesUtil.toHex for uppercase hex. Checked exceptions pass to the caller rather than being caught.
 */
package com.eldero.android.product.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数加解密：AES/ECB/PKCS5Padding，密钥为调用方给出的字符串（16/24/32 字节），密文为 Base64。
 */
public class CryptoUtils {

    public static String encrypt(String key, String data) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws Exception {
        // NO_WRAP on decode does not reject line breaks. Input that is not valid Base64 throws.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** 山东政务接口：同样的加密，密文为十六进制 */
    public static String encryptSD(String key, String data) throws Exception {
        return AesUtil.toHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    static Cipher cipher(int mode, String key) throws Exception {
        // ECB needs no IV, so the same key and plaintext always give the same ciphertext.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // init throws when the key's UTF-8 length is not 16, 24 or 32 bytes. A null key throws
        // earlier, in getBytes.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
