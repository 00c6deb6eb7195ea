/*
 * On a click, hands the fragment's share title, URL, text, image URL and image path to its
 * shareService, with shareUrl passed twice and false last; the fields are read at click time.
 */
package app.webview.click;

import android.view.View;

import com.eldero.android.jssdk.intent.WebviewFragment;

public final class WebviewFragmentShareListener implements View.OnClickListener {
    public final WebviewFragment fragment;

    public WebviewFragmentShareListener(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.shareService.onShare(fragment.shareTitle, fragment.shareUrl, fragment.shareText,
                fragment.shareUrl, fragment.imageUrl, fragment.imagePath, false);
    }
}
