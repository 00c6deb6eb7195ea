package com.eldero.android.complat.utils;

import com.eldero.android.complat.EncryptUtils;

/**
 * 由网址得到保存用的文件名（网址的 MD5，不带扩展名）
 */
public class FileNameUtils {

    public static String getFileName(String url) {
        return EncryptUtils.encryptMD5ToString(String.valueOf(url)).toLowerCase();
    }
}
