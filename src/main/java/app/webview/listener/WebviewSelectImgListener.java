package app.webview.listener;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.webview.WebviewActivity;

import io.reactivex.functions.Consumer;

/**
 * 选择图片组件监听
 */
public final class WebviewSelectImgListener implements Consumer<Boolean> {
    public final WebviewActivity activity;

    public WebviewSelectImgListener(WebviewActivity activity) {
        this.activity = activity;
    }

    /**
     * A null Boolean throws on unboxing; true opens the image picker, false shows a toast and
     * answers the page's file chooser with no file.
     */
    @Override
    public void accept(Boolean hasPermission) {
        if (hasPermission) {
            activity.intentSelectImg();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
            activity.cancelUploadCallback();
        }
    }
}
