/*
 * RxJava consumer for a permission result: when granted it starts the QR capture activity from the
 * main activity, and when denied it shows a short toast.
 */
package app.listeners;

import android.content.Intent;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.main.MainActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class MainQrListener implements Consumer {
    public final MainActivity activity;

    @Override
    public final void accept(Object t) {
        // The value must be a non-null Boolean; a null fails with NullPointerException when
        // unboxed in the if test.
        Boolean granted = (Boolean) t;
        Objects.requireNonNull(activity);
        if (granted) {
            // Request code 101 is the value the main activity's onActivityResult must match to
            // receive the scan result.
            activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 101);
        } else {
            ToastUtils.showShort("\u60a8\u5df2\u62d2\u7edd\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u4e8c\u7ef4\u7801\u7ec4\u4ef6");
        }
    }

    public MainQrListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
