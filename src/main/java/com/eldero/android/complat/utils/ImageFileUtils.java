/*
 * Adds a download alias to the save and download methods inherited from BitmapSaver.
 */
package com.eldero.android.complat.utils;

/**
 * 同 BitmapSaver；download 即 downloadBitmap
 */
public class ImageFileUtils extends BitmapSaver {

    public static boolean download(String url, String dir, String name) {
        return downloadBitmap(url, dir, name);
    }
}
