package com.melvinix.securecore.utils;

import java.io.File;

/**
 * File helpers of the soft key device.
 */
public class fileService {

    /** Deletes a directory with everything in it; true when it is gone. */
    public static boolean deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory() ? !deleteDir(files[i].getPath()) : !files[i].delete()) {
                return false;
            }
        }
        return dir.delete();
    }
}
