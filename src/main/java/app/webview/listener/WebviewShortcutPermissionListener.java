package app.webview.listener;

import android.webkit.PermissionRequest;

import com.eldero.android.product.appproject.webview.WebviewShortcutActivity;

import io.reactivex.functions.Consumer;
import j.a0.a.e_2;

/**
 * 请求对应权限监听
 */
public final class WebviewShortcutPermissionListener implements Consumer<e_2> {
    public final PermissionRequest request;

    public WebviewShortcutPermissionListener(PermissionRequest request) {
        this.request = request;
    }

    /**
     * Answers the WebView request in one go: permission.b true grants every requested resource,
     * false denies them all, never a partial grant.
     */
    @Override
    public void accept(e_2 permission) {
        PermissionRequest request = this.request;
        int defaultCode = WebviewShortcutActivity.MyWebChromeClient.DEFAULT_CODE;
        if (permission.b) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
}
