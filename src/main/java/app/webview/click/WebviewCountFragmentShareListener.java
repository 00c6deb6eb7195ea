/*
 * On a click, hands the fragment's share title, URL, text, image URL and image path to its
 * shareService, with shareUrl passed twice and false last. The fields are read at click time, so
 * later updates apply.
 */
package app.webview.click;

import android.view.View;

import com.eldero.android.jssdk.intent.WebviewCountFragment;

public final class WebviewCountFragmentShareListener implements View.OnClickListener {
    public final WebviewCountFragment fragment;

    public WebviewCountFragmentShareListener(WebviewCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.shareService.onShare(fragment.shareTitle, fragment.shareUrl, fragment.shareText,
                fragment.shareUrl, fragment.imageUrl, fragment.imagePath, false);
    }
}
