/*
 * RxJava consumer for a permission result on the transfer screen: when granted it starts QR
 * capture for a result with request code 101, and when denied it shows a toast and closes the
 * screen.
 */
package app.listeners;

import android.content.Intent;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.main.TransferActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class TransferQrListener implements Consumer {
    public final TransferActivity activity;

    @Override
    public final void accept(Object t) {
        Boolean granted = (Boolean) t;
        Objects.requireNonNull(activity);
        if (granted) {
            activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 101);
        } else {
            ToastUtils.showShort("\u60a8\u5df2\u62d2\u7edd\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u4e8c\u7ef4\u7801\u7ec4\u4ef6");
            // Unlike the main screen's handler, a denial also finishes the transfer activity, so
            // the user is not left on it.
            activity.finish();
        }
    }

    public TransferQrListener(TransferActivity transferActivity) {
        this.activity = transferActivity;
    }
}
