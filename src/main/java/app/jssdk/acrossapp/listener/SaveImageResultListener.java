/*
 * Acts as an RxJava Consumer for the outcome of a permission request. When permission is granted,
 * it saves the held bitmap to the device's image gallery and confirms with a toast. When it is
 * denied, it shows a toast saying images can't be saved.
 */
package app.jssdk.acrossapp.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.eldero.android.complat.UtilsInit;

import com.eldero.android.complat.ToastUtils;

/**
 * app.jssdk.acrossapp.listener.SaveImageResultListener
 */
public final class SaveImageResultListener implements io.reactivex.functions.Consumer<Boolean> {
    public final Bitmap bitmap;

    public SaveImageResultListener(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final void accept(Boolean granted) {
        if (granted) {
            MediaStore.Images.Media.insertImage(UtilsInit.getApp().getContentResolver(), bitmap, null, null);
            // Asks the media scanner to rescan the external storage root so that gallery apps pick
            // up the new image.
            UtilsInit.getApp().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            ToastUtils.showShort("图片已保存到本地相册，请使用示例甲、示例乙或示例丙APP扫码使用！");
            return;
        }
        ToastUtils.showShort("您已拒绝权限，无法使用保存图片功能");
    }
}
