/*
 * Runnable that loads its stored url into the appView of the AgreementActivity owning the given
 * MyWebViewClient, reached through the client's this$0 reference, so the load can be posted and
 * run later.
 */
package app.agreement;

import com.eldero.android.agreement.AgreementActivity;

public final class ShowWebPageTask implements Runnable {
    public final AgreementActivity.MyWebViewClient webViewClient;
    public final String url;

    public ShowWebPageTask(AgreementActivity.MyWebViewClient webViewClient, String url) {
        this.webViewClient = webViewClient;
        this.url = url;
    }

    @Override
    public final void run() {
        this.webViewClient.this$0.appView.showWebPage(this.url, false, true, null);
    }
}
