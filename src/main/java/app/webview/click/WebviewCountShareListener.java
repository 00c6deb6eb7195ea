/*
 * On a click, hands the activity's share title, URL, text, image URL and image path to its
 * shareService, with shareUrl passed twice and false last. The fields are read at click time, so
 * later updates apply.
 */
package app.webview.click;

import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewCountActivity;

public final class WebviewCountShareListener implements View.OnClickListener {
    public final WebviewCountActivity activity;

    public WebviewCountShareListener(WebviewCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.shareService.onShare(activity.shareTitle, activity.shareUrl, activity.shareText,
                activity.shareUrl, activity.imageUrl, activity.imagePath, false);
    }
}
