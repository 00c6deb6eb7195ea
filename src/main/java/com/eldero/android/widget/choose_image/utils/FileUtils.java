package com.eldero.android.widget.choose_image.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files for the camera to write a new photo into.
 */
public class FileUtils {

    /**
     * A new empty JPEG file, in the app's external pictures folder or, without one, its cache.
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }
}
