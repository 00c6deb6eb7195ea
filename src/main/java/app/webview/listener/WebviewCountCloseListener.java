/*
 * Click handler that finishes the WebviewCountActivity given at construction, ignoring which view
 * was clicked.
 */
package app.webview.listener;

import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewCountActivity;

/**
 * 页面关闭监听
 */
public final class WebviewCountCloseListener implements View.OnClickListener {
    public final WebviewCountActivity activity;

    public WebviewCountCloseListener(WebviewCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
