package app.webview.listener;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.webview.WebviewActivity;

import io.reactivex.functions.Consumer;

/**
 * 摄像头权限监听
 */
public final class WebviewCameraPermissionListener implements Consumer<Boolean> {
    public final WebviewActivity activity;

    public WebviewCameraPermissionListener(WebviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Unboxing makes a null Boolean throw here; true opens the camera, false shows a toast and
     * answers the page's file chooser with no file.
     */
    @Override
    public void accept(Boolean hasPermission) {
        if (hasPermission) {
            activity.intentCamera();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
            activity.cancelUploadCallback();
        }
    }
}
