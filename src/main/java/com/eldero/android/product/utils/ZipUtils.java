/*
 * Extracts each entry of a zip archive into a target directory in archive order. Files are
 * streamed out in 8KB chunks, and directory entries are created but left out of the returned list.
 */
package com.eldero.android.product.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip 文件
 */
public class ZipUtils {

    /**
     * 把 zipFile 解压到 destDir，返回解压出的文件；条目路径不能跳出 destDir
     */
    public static List<File> unzipFile(File zipFile, File destDir) throws IOException {
        List<File> files = new ArrayList<>();
        // The canonical path plus a trailing separator keeps a sibling such as dest2 from passing
        // as inside dest.
        String destPath = destDir.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                // This is checked before anything is written for the entry. An entry such as ../x
                // stops the whole extraction, and files already written stay in place.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created here because an archive may list a file before its directory
                // entry, or without one.
                file.getParentFile().mkdirs();
                // Each entry gets its own streams, closed after its copy. An existing file is
                // overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                files.add(file);
            }
        }
        return files;
    }
}
