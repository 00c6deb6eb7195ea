/*
 * getFileName lowercases the MD5 hex of the URL, so one URL always maps to the same name.
 */
package com.eldero.android.complat.utils;

import com.eldero.android.complat.EncryptUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 由网址得到保存用的文件名（网址的 MD5，不带扩展名）；readFile 读出一个文本文件（没有或读不出时为空串）
 */
public class FileNameUtils {

    public static String getFileName(String url) {
        // String.valueOf turns a null url into the text "null", so null gets a name too.
        return EncryptUtils.encryptMD5ToString(String.valueOf(url)).toLowerCase();
    }

    public String readFile(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
