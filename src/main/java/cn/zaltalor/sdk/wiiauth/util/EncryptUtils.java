/*
 * Derives the key only from the app signature string: SHA-256 of it, cut to 24 bytes, the DESede
 * key length. With ECB mode and a fixed key, the same text always encrypts to the same output.
 */
package cn.zaltalor.sdk.wiiauth.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.zaltalor.sdk.wiiauth.WiiAuth;

/**
 * 3DES（ECB，PKCS5 填充）加密后 Base64；密钥取应用签名（ErrorReporter.getAppSignature）的 SHA-256 前 24 字节
 */
public class EncryptUtils {

    public static String encrypt(String text) throws Exception {
        byte[] signature = ErrorReporter.getAppSignature(WiiAuth.getContext()).getBytes(StandardCharsets.UTF_8);
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(signature), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        // NO_WRAP keeps the Base64 output on one line with no newlines.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
