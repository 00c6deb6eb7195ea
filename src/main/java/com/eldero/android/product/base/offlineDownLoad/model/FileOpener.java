/*
 * Builds view intents that hand a local file to another app. Each public method only fixes the
 * MIME type and delegates to view. The file is exposed through a FileProvider content URI with
 * temporary read permission, not as a file path.
 */
package com.eldero.android.product.base.offlineDownLoad.model;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.eldero.android.complat.UtilsInit;

import java.io.File;

/**
 * 用别的应用打开离线文章里的附件（Excel、Word、PPT、PDF、视频）
 */
public class FileOpener {

    public static Intent getExcelFileIntent(File file) {
        return view(file, "application/vnd.ms-excel");
    }

    public static Intent getWordFileIntent(File file) {
        return view(file, "application/msword");
    }

    public static Intent getPptFileIntent(File file) {
        return view(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getPdfFileIntent(File file) {
        return view(file, "application/pdf");
    }

    public static Intent getVideoFileIntent(File file) {
        return view(file, "video/*");
    }

    /**
     * The authority is the package name plus ".fileprovider", so the file must lie under a path
     * that provider declares. Otherwise getUriForFile throws IllegalArgumentException. NEW_TASK
     * allows the intent to be started from a non-activity context.
     */
    private static Intent view(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Context context = UtilsInit.getApp();
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), type);
        return intent;
    }
}
