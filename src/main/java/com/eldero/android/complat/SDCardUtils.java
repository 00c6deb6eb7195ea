/*
 * Locates the app's cache and public storage directories, preferring the external cache when
 * storage is mounted.
 */
package com.eldero.android.complat;

import android.os.Environment;

import java.io.File;

/**
 * 存储目录工具
 */
public class SDCardUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用缓存目录下的 type 子目录（不存在时创建）
     */
    public static File getCacheDirectory(String type) {
        File root = isSDCardEnable() ? UtilsInit.getApp().getExternalCacheDir() : null;
        // getExternalCacheDir can still return null when that storage cannot be used, so the
        // internal cache is the fallback.
        if (root == null) {
            root = UtilsInit.getApp().getCacheDir();
        }
        File dir = new File(root, type);
        // The result of mkdirs is ignored; an existing directory is simply reused.
        dir.mkdirs();
        return dir;
    }

    public static String getCachePath(String type) {
        return getCacheDirectory(type).getAbsolutePath();
    }

    /**
     * 公共存储目录 type 的路径
     */
    public static String getDirectoryPath(String type) {
        return Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
    }
}
