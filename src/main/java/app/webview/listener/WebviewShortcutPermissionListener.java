package app.webview.listener;

import android.webkit.PermissionRequest;

import com.eldero.android.product.appproject.webview.WebviewShortcutActivity;

import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * 请求对应权限监听
 */
public final class WebviewShortcutPermissionListener implements Consumer<Permission> {
    public final PermissionRequest request;

    public WebviewShortcutPermissionListener(PermissionRequest request) {
        this.request = request;
    }

    /**
     * Answers the WebView request in one go: permission.granted true grants every requested resource,
     * false denies them all, never a partial grant.
     */
    @Override
    public void accept(Permission permission) {
        int defaultCode = WebviewShortcutActivity.MyWebChromeClient.DEFAULT_CODE;
        if (permission.granted) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
}
