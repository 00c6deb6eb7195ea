/*
 * Consumes the boolean result of an RxJava permission check. On grant it opens the QR capture
 * screen; on refusal it shows a short toast saying the QR component cannot be used.
 */
package app.scan.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

public final class ScanPermissionListener implements Consumer {
    public final Context context;

    public ScanPermissionListener(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Object o) {
        // o is whether the camera permission was granted
        if ((boolean) o) {
            // The context must be an Activity, since it is cast to one to start CaptureActivity
            // with request code 9, which comes back in that activity's result handler.
            Intent intent = new Intent(context, CaptureActivity.class);
            ((Activity) context).startActivityForResult(intent, 9);
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
        }
    }
}
