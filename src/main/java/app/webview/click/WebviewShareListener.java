/*
 * On a click, hands the activity's share title, URL, text, image URL and image path to its
 * shareService, with shareUrl passed twice and false last; the fields are read at click time.
 */
package app.webview.click;

import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewActivity;

public final class WebviewShareListener implements View.OnClickListener {
    public final WebviewActivity activity;

    public WebviewShareListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.shareService.onShare(activity.shareTitle, activity.shareUrl, activity.shareText,
                activity.shareUrl, activity.imageUrl, activity.imagePath, false);
    }
}
