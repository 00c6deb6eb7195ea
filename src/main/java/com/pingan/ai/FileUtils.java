/*
 * Static helpers that delete, create and copy files and directory trees, reporting each outcome as
 * a boolean instead of throwing. copy picks copyDirectory or copyFile by whether the source is a
 * directory. Both delegate, with isMove false, to copyDirectoryRecursive or copyFileWithMove. The
 * recursive copy walks the tree and sends each regular file through copyFileWithMove, which
 * streams the bytes with writeToFile. An optional FileOverwriteCallback decides whether an
 * existing destination file is replaced. Deletion helpers recurse the same way and stop at the
 * first failed delete, so a failure can leave a tree partly removed.
 */
package com.pingan.ai;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 构建{@link File}
     *
     * @param path 文件的路径
     * @return {@code null} 如果路径为null或者只包含空白字符
     */
    public static File toFile(final String path) {
        // Whitespace-only paths such as "  " also give null, so callers like copy(String, String)
        // fail early instead of using an empty path.
        if (isBlank(path)) return null;
        return new File(path);
    }

    /**
     * 判断字符串是否为null或者只包含空白字符
     */
    public static boolean isBlank(String str) {
        if (str == null) return true;
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The filter accepts every entry, so the directory is emptied but kept.
     */
    public static boolean clearDirectory(final File src) {
        return clearDirectory(src, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return true;
            }
        });
    }

    /**
     * 清空文件夹里面所有内容
     *
     * @param src    被清除的文件夹
     * @param filter 筛选要被删除内容
     */

    public static boolean clearDirectory(final File src, final FileFilter filter) {
        // A missing directory already counts as clear, but an existing regular file is rejected.
        if (src == null || filter == null) return false;
        if (!src.exists()) return true;
        if (!src.isDirectory()) return false;

        final File[] files = src.listFiles();
        // A null listing is treated like an empty directory and reported as success.
        if (files == null || files.length == 0) return true;

        // Accepted entries are deleted in listing order; the first failure returns false and
        // leaves earlier deletions in place. Entries that are neither file nor directory are
        // skipped.
        for (final File file : files) {
            if (filter.accept(file)) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) return false;
                }
            }
        }
        return true;
    }

    /**
     * 删除文件夹及其所有内容
     *
     * @param src 被删除的文件夹
     */
    public static boolean deleteDirectory(final File src) {
        if (src == null) return false;
        if (!src.exists()) return true;
        if (!src.isDirectory()) return false;

        // Children are removed depth-first before the directory itself, because File.delete fails
        // on a non-empty directory.
        final File[] files = src.listFiles();

        if (files != null && files.length != 0) {

            for (final File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) return false;
                }
            }
        }
        return src.delete();
    }

    /**
     * 删除一个文件
     *
     * @return {@code true}: 删除成功或文件不存在，{@code false}: 删除失败
     */
    public static boolean deleteFile(File src) {
        // null gives false, a missing path gives true, and an existing directory gives false
        // because isFile is false.
        return src != null && (!src.exists() || src.isFile() && src.delete());
    }

    /**
     * 创建文件夹
     */
    public static boolean makeDirs(File src) {
        if (src == null) return false;
        // An existing path succeeds only if it is a directory; mkdirs also creates missing
        // parents, e.g. a/b/c when only a exists.
        return src.exists() ? src.isDirectory() : src.mkdirs();
    }

    public static boolean copy(String src, String target) {
        // With no callback, any existing destination file is always overwritten.
        return copy(toFile(src), toFile(target), null);
    }

    /**
     * 文件或者文件夹拷贝
     *
     * @param src      需要被拷贝的文件或文件夹
     * @param target   目标文件或者文件夹
     */
    public static boolean copy(File src, File target, FileOverwriteCallback callback) {
        if (src == null) return false;
        // A missing source is not a directory, so it goes to copyFile, which returns false.
        if (src.isDirectory()) {
            // 目录复制
            return copyDirectory(src, target, callback);
        } else //单个文件copy
        {
            return copyFile(src, target, callback);
        }
    }

    /**
     * 递归复制文件夹内的内容
     */
    public static boolean copyDirectory(final File src, final File dest, final FileOverwriteCallback callback) {
        return copyDirectoryRecursive(src, dest, callback, false);
    }

    /**
     * copy一个文件
     */
    public static boolean copyFile(final File src, final File dest, final FileOverwriteCallback callback) {
        return copyFileWithMove(src, dest, callback, false);
    }

    /**
     * 将一个文件copy至另外一个地方
     *
     * @param src      被拷贝的文件路径
     * @param dest     拷贝的终点
     * @param callback 拷贝过程称每次要覆盖文件的回调
     * @param isMove   是否将原来的文件删除
     */
    public static boolean copyFileWithMove(final File src, final File dest,
                                           final FileOverwriteCallback callback, final boolean isMove) {
        if (src == null || dest == null) return false;
        // Pathnames are compared as given, so copying a file onto the same path is refused rather
        // than deleting it first.
        if (src.equals(dest)) return false;
        if (!src.exists() || !src.isFile()) return false;
        if (dest.exists()) {
            // A declined overwrite counts as success and leaves both files untouched; in a move
            // the source is therefore kept.
            if (callback != null && !callback.shouldOverwrite(src, dest)) return true;
            // The old destination is removed before writing; if it is a non-empty directory this
            // delete fails and the copy returns false.
            if (!dest.delete()) return false;
        }
        if (!makeDirs(dest.getParentFile())) return false;

        try {
            // writeToFile closes the new input stream. In a move, the source is deleted only after
            // a successful write; if that delete fails the result is false, but the copy remains.
            return writeToFile(dest, new FileInputStream(src)) && !(isMove && !deleteFile(src));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean copyDirectoryRecursive(final File src, final File dest,
                                                 final FileOverwriteCallback callback, final boolean isMove) {
        if (src == null || dest == null) return false;

        // Child destinations are built by appending each entry name to this prefix, e.g. dest
        // "out" and entry "a.txt" give "out/a.txt" on a system whose separator is "/".
        String destPath = dest.getPath() + File.separator;

        // Refuses a destination inside the source or equal to it, which would recurse forever: src
        // /a/b and dest /a/b/c give "/a/b/c/" starting with "/a/b/". The trailing separator keeps
        // /a/bc from matching /a/b.
        if ((dest.getAbsolutePath() + File.separator).startsWith(src.getAbsolutePath() + File.separator)) return false;

        if (!src.exists() || !src.isDirectory()) return false;
        if (!makeDirs(dest)) return false;

        File[] files = src.listFiles();
        for (File file : files) {
            File oneDest = new File(new StringBuilder(destPath).append(file.getName()).toString());
            if (file.isFile()) {
                if (!copyFileWithMove(file, oneDest, callback, isMove)) return false;
            } else if (file.isDirectory()) {
                if (!copyDirectoryRecursive(file, oneDest, callback, isMove)) return false;
            }
        }
        // With isMove, the source directory is removed only after every child was moved, and only
        // when it is empty, so files skipped by the callback are kept.
        String[] left = isMove ? src.list() : null;
        // When only copying this is always true; when moving it is false only if the emptied
        // source directory cannot be deleted.
        return !(isMove && (left == null || left.length == 0) && !src.delete());
    }


    /**
     * 将输入流内容写入文件
     *
     * @param destination 文件写入的目标文件
     * @param inputStream 输入流，写入结束后关闭
     */
    public static boolean writeToFile(File destination, InputStream inputStream) {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(destination));
            // Copies in 8 KB chunks; read may return fewer bytes than the buffer, so only size
            // bytes are written each time.
            byte[] buffer = new byte[8192];
            int size;
            while ((size = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, size);
            }
            out.flush();
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 目标文件已存在时的回调，返回false时跳过该文件
     */
    public interface FileOverwriteCallback {
        /**
         * Called only when destFile already exists; true lets the copy delete and replace it.
         */
        boolean shouldOverwrite(File srcFile, File destFile);
    }
}
