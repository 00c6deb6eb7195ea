/*
 * Receives the camera permission result as a Boolean: true opens the camera, false only shows a
 * toast and does nothing else.
 */
package app.webview.listener;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import io.reactivex.functions.Consumer;

/**
 * 摄像头权限监听
 */
public final class WebviewCountCameraListener implements Consumer<Boolean> {
    public final WebviewCountActivity activity;

    public WebviewCountCameraListener(WebviewCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean hasPermission) {
        // hasPermission is unboxed here, so a null value throws NullPointerException.
        if (hasPermission) {
            activity.intentCamera();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
        }
    }
}
