/*
 * Closes the WebviewActivity it was built with when the bound view is clicked, without inspecting
 * which view it was.
 */
package app.webview.click;

import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewActivity;

public final class WebviewFinishListener implements View.OnClickListener {
    public final WebviewActivity activity;

    public WebviewFinishListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
