/*
 * Builds ready-to-start intents for dialling, calling, texting, mailing and taking a photo; it
 * only constructs them and leaves starting them to the caller.
 */
package com.eldero.android.complat;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 常用意图：拨号、短信、邮件、拍照
 */
public class IntentUtils {

    /**
     * 打开拨号界面，号码已填好
     */
    public static Intent getDialIntent(String phoneNumber) {
        // The number is appended to the tel: scheme as given, without encoding, and ACTION_DIAL
        // needs no permission because it only opens the dialler.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    /**
     * 直接拨打电话（需要 CALL_PHONE 权限）
     */
    public static Intent getCallIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
    }

    public static Intent getSendSmsIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
    }

    public static Intent getSendEmailIntent(String mail) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
    }

    /**
     * 拍照，照片写入 file（经应用的 fileprovider 交给相机）
     */
    public static Intent getCameraIntent(File file) {
        // The authority packageName + ".fileprovider" must match a FileProvider the app declares,
        // and file must lie in one of its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(UtilsInit.getApp(), UtilsInit.getApp().getPackageName() + ".fileprovider", file);
        // The grant flags let the camera app write through the content Uri without needing storage
        // permission.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static Intent getCaptureIntent(File file) {
        return getCameraIntent(file);
    }
}
