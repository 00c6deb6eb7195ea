/*
 * Hashes the UTF-8 bytes of a string with the platform's SHA-1 MessageDigest and hex-encodes the
 * result.
 */
package com.eldero.android.product.appproject.jssdklib.sha1;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1 签名
 */
public class SHA1 {

    /** 内容的 SHA-1 摘要，小写十六进制 */
    public static String getSign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x on a Byte prints its unsigned value padded to two digits, so a byte of -1
                // becomes "ff" and the 20 digest bytes always give 40 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
