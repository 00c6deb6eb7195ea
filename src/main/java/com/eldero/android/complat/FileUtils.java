package com.eldero.android.complat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    public static File getFileByPath(String path) {
        return StringUtils.isSpace(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists();
    }

    /**
     * 复制文件，目标目录不存在时创建
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = getFileByPath(srcPath);
        File dest = getFileByPath(destPath);
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除目录及其中的全部文件
     */
    public static boolean deleteDir(String dirPath) {
        return deleteDir(getFileByPath(dirPath));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!(file.isDirectory() ? deleteDir(file) : file.delete())) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 目录中全部文件的字节数
     */
    public static long getDirLength(String dirPath) {
        return getLength(getFileByPath(dirPath));
    }

    public static long getFileLength(String filePath) {
        return getLength(getFileByPath(filePath));
    }

    private static long getLength(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long length = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                length += getLength(child);
            }
        }
        return length;
    }
}
