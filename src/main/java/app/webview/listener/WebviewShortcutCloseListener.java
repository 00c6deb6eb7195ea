/*
 * Click handler that finishes the WebviewShortcutActivity it was built with, regardless of which
 * view fired.
 */
package app.webview.listener;

import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewShortcutActivity;

/**
 * 快捷方式关闭监听
 */
public final class WebviewShortcutCloseListener implements View.OnClickListener {
    public final WebviewShortcutActivity activity;

    public WebviewShortcutCloseListener(WebviewShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
