/*
 * Settles a WebView PermissionRequest from one runtime permission result: granted grants every
 * resource the page asked for, otherwise the whole request is denied.
 */
package app.webview.listener;

import android.webkit.PermissionRequest;

import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * 请求对应权限监听
 */
public final class WebviewCountPermissionListener implements Consumer<Permission> {
    public final PermissionRequest request;

    public WebviewCountPermissionListener(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void accept(Permission permission) {
        int defaultType = WebviewCountActivity.MyWebChromeClient.DEFAULT_VALUE;
        // Exactly one of grant or deny runs per result, so the request is always settled and never
        // partly granted.
        if (permission.granted) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
}
