package app.webview.listener;

import android.webkit.PermissionRequest;

import com.eldero.android.product.appproject.webview.JSWebviewActivity;

import io.reactivex.functions.Consumer;
import j.a0.a.e_2;

/**
 * 请求对应权限监听
 */
public final class JSWebviewPermissionListener implements Consumer<e_2> {
    public final PermissionRequest request;

    public JSWebviewPermissionListener(PermissionRequest request) {
        this.request = request;
    }

    /**
     * All or nothing: when permission.b is true every resource the page asked for is granted,
     * otherwise the whole request is denied.
     */
    @Override
    public void accept(e_2 permission) {
        PermissionRequest request = this.request;
        int defaultCode = JSWebviewActivity.MyWebChromeClient.DEFAULT_PERMISSION_FLAG;
        if (permission.b) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
}
