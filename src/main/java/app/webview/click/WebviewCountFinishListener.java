/*
 * Closes the WebviewCountActivity it was built with when the bound view is clicked, without
 * inspecting which view it was.
 */
package app.webview.click;

import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewCountActivity;

public final class WebviewCountFinishListener implements View.OnClickListener {
    public final WebviewCountActivity activity;

    public WebviewCountFinishListener(WebviewCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
