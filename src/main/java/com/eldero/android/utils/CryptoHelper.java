/*
 * AES/ECB/PKCS5Padding encryption of UTF-8 text, with the ciphertext carried as Base64 without
 * line breaks. Each call builds a fresh cipher through the shared helper, so calls share no state.
 */
package com.eldero.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（密钥由调用方给出，16/24/32 位），密文为 Base64
 */
public class CryptoHelper {

    public static String encrypt(String key, String data) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * The key's UTF-8 bytes are used directly as the AES key, so their length must be 16, 24 or
     * 32, or init throws; a 16-character ASCII key gives AES-128.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
