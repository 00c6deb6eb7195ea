/*
 * Forwards the platform WebView's find-in-page results to a WebViewBase.FindCallback unchanged.
 */
package app.tbs.bridge;

import android.webkit.WebView;

import app.tbs.core.external.webkit.WebViewBase;

public class FindListenerAdapter implements WebView.FindListener
{

    /**
     * Must be non-null; a null callback throws on the first result delivered.
     */
    public final WebViewBase.FindCallback listener;

    public FindListenerAdapter(WebViewController host, WebViewBase.FindCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // All three values pass through as is, such as ordinal 0 of 5 matches while counting is
        // still running.
        this.listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
    }
}
