/*
 * Wraps java.io file work for path strings: copying, recursive deletion and size, plus turning a
 * file or content Uri into a local File by copying the content into the app cache. Blank paths
 * become a null File, which each helper treats as missing rather than failing.
 */
package com.eldero.android.complat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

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
        // isSpace makes null, empty or whitespace-only paths null, so no File is built for a blank
        // name.
        return StringUtils.isSpace(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 复制文件，目标目录不存在时创建
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = getFileByPath(srcPath);
        File dest = getFileByPath(destPath);
        // A missing source, or a directory given as source, fails at once, before any directory is
        // created.
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        // Parent folders are made first because FileOutputStream does not create them; an existing
        // destination is overwritten.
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
            // A path that is already gone counts as deleted.
            return true;
        }
        // listFiles returns null for a plain file, so a file path skips the loop and is deleted by
        // the last line.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!(file.isDirectory() ? deleteDir(file) : file.delete())) {
                    // Stops at the first entry that cannot be deleted, leaving the rest in place
                    // and the directory itself undeleted.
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

    public static long getFileLength(File file) {
        return getLength(file);
    }

    public static long getFileSize(File file) {
        return getLength(file);
    }

    /**
     * Sums sizes recursively: a file gives its length, a directory the total of its children, a
     * missing path 0; directory entries themselves add nothing.
     */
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

    /**
     * 相机要写入的新照片文件
     */
    public static File createTmpFile(Context context) throws IOException {
        // Delegates to the image chooser's FileUtils; its IOException reaches the caller.
        return com.eldero.android.widget.choose_image.utils.FileUtils.createTmpFile(context);
    }

    /**
     * Uri 对应的文件：file 协议直接取路径，其他（content）把内容按原文件名复制到缓存目录 uri 下；读不出时为 null
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // File Uris map straight to their path, without copying or checking that the file
            // exists.
            return new File(uri.getPath());
        }
        String name = null;
        // The display name is optional; a query failure is logged and a timestamp name used
        // instead.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // getName keeps only the last path segment of the display name, and a later Uri with the
        // same name overwrites the earlier copy in cache/uri.
        File file = new File(SDCardUtils.getCacheDirectory("uri"), StringUtils.isSpace(name) ? String.valueOf(System.currentTimeMillis()) : new File(name).getName());
        // If the resolver returns no stream, the read throws NullPointerException, which is caught
        // so the method returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getFileByUri(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }

    public static File uriToFile(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }
}
