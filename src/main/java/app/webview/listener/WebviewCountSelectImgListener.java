/*
 * Receives the storage or gallery permission result as a Boolean: true opens the image picker,
 * false only shows a toast.
 */
package app.webview.listener;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import io.reactivex.functions.Consumer;

/**
 * 选择图片组件监听
 */
public final class WebviewCountSelectImgListener implements Consumer<Boolean> {
    public final WebviewCountActivity activity;

    public WebviewCountSelectImgListener(WebviewCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean hasPermission) {
        // Unboxing a null hasPermission here throws NullPointerException.
        if (hasPermission) {
            activity.intentSelectImg();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
        }
    }
}
