package app.webview.listener;

import android.webkit.PermissionRequest;

import com.eldero.android.product.appproject.webview.WebviewActivity;

import io.reactivex.functions.Consumer;
import j.a0.a.e_2;

/**
 * 请求对应权限监听
 */
public final class WebviewPermissionListener implements Consumer<e_2> {
    public final PermissionRequest request;

    public WebviewPermissionListener(PermissionRequest request) {
        this.request = request;
    }

    /**
     * permission.b true grants all resources in the request; false denies the whole request,
     * leaving nothing granted.
     */
    @Override
    public void accept(e_2 permission) {
        PermissionRequest request = this.request;
        int defaultType = WebviewActivity.MyWebChromeClient.DEFAULT_VALUE;
        if (permission.b) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
}
