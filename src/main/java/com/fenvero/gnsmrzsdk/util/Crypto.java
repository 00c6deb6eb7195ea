/*
 * Encodes the text's UTF-8 bytes as single-line Base64, giving plain ASCII that fits in a form
 * field.
 */
package com.fenvero.gnsmrzsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 请求参数的传输编码：JSON 文本的 Base64（不换行）
 */
public class Crypto {

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
