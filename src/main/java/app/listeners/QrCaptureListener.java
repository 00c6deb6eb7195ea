/*
 * RxJava consumer for a permission result: when granted it starts the QR capture activity for a
 * result with request code 9, and when denied it shows a short toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

public final class QrCaptureListener implements Consumer {
    public final Context context;

    @Override
    public final void accept(Object t) {
        Boolean granted = (Boolean) t;
        if (granted.booleanValue()) {
            // The stored context is cast to Activity to call startActivityForResult, so it must be
            // an Activity or the cast throws ClassCastException.
            Intent intent = new Intent(this.context, CaptureActivity.class);
            ((Activity) this.context).startActivityForResult(intent, 9);
            // Returning here keeps the denial toast from showing after a successful launch.
            return;
        }
        ToastUtils.showShort("\u60a8\u5df2\u62d2\u7edd\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u4e8c\u7ef4\u7801\u7ec4\u4ef6");
    }

    public QrCaptureListener(Context context) {
        this.context = context;
    }
}
