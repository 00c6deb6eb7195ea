/*
 * Uses the same AES cipher factory as CryptoUtils but writes and reads the ciphertext as hex text.
 * encrypt emits two uppercase hex digits per byte, and decrypt parses two digits per byte back
 * before deciphering. Every exception is caught and printed.
 */
package com.eldero.android.product.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * AES 加解密（与 CryptoUtils 同一算法），密文为十六进制，可直接拼进 URL。失败时返回 null。
 */
public class AesUtil {

    public static String encrypt(String data, String key) {
        try {
            return toHex(CryptoUtils.cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String data, String key) {
        try {
            // The length is halved with rounding down, so an odd-length string loses its last
            // digit. For example, "0A1" gives one byte, 0x0A. A non-hex pair or a null string
            // throws and ends in the catch.
            byte[] bytes = new byte[data.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
            }
            return new String(CryptoUtils.cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes positive. For example, byte -16 prints as F0,
            // always as exactly two digits.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
