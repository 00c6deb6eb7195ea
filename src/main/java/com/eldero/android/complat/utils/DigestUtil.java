/*
 * Returns the MD5 hex of a string via EncryptUtils.
 */
package com.eldero.android.complat.utils;

import com.eldero.android.complat.EncryptUtils;

/**
 * 签名摘要：MD5 十六进制
 */
public class DigestUtil {

    public static String digest(String data) {
        return EncryptUtils.encryptMD5ToString(data);
    }
}
