package app.webview.listener;

import android.webkit.PermissionRequest;

import com.eldero.android.product.appproject.webview.WebviewActivity;

import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * 请求对应权限监听
 */
public final class WebviewPermissionListener implements Consumer<Permission> {
    public final PermissionRequest request;

    public WebviewPermissionListener(PermissionRequest request) {
        this.request = request;
    }

    /**
     * permission.granted true grants all resources in the request; false denies the whole request,
     * leaving nothing granted.
     */
    @Override
    public void accept(Permission permission) {
        int defaultType = WebviewActivity.MyWebChromeClient.DEFAULT_VALUE;
        if (permission.granted) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
}
