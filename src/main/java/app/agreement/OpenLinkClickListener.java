/*
 * Dialog button listener that closes the dialog and then opens its stored url through an
 * ACTION_VIEW intent handed to the BaseWebViewClient to launch.
 */
package app.agreement;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.product.appproject.webview.BaseWebViewClient;

public final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    public final BaseWebViewClient client;
    public final String url;

    public OpenLinkClickListener(BaseWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uri.parse does not validate the string, so whatever url was stored is passed on as the
        // intent data.
        this.client.intentActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
    }
}
