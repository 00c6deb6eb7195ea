/*
 * Click handler that finishes the WebviewActivity it was built with, whichever view is clicked.
 */
package app.webview.listener;

import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewActivity;

/**
 * 页面关闭监听
 */
public final class WebviewCloseListener implements View.OnClickListener {
    public final WebviewActivity activity;

    public WebviewCloseListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
