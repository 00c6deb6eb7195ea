package app.webview.listener;

import android.webkit.PermissionRequest;

import com.eldero.android.product.appproject.webview.JSWebviewActivity;

import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * 请求对应权限监听
 */
public final class JSWebviewPermissionListener implements Consumer<Permission> {
    public final PermissionRequest request;

    public JSWebviewPermissionListener(PermissionRequest request) {
        this.request = request;
    }

    /**
     * All or nothing: when permission.granted is true every resource the page asked for is granted,
     * otherwise the whole request is denied.
     */
    @Override
    public void accept(Permission permission) {
        if (permission.granted) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
}
