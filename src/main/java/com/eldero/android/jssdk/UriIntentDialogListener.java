/*
 * Click handler for a dialog button that closes the dialog and then asks the web view client to
 * start a view intent for the url given at construction.
 */
package com.eldero.android.jssdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.product.appproject.webview.BaseWebViewClient;

/**
 * Dismisses the dialog and opens the given uri with a view intent.
 */
public final class UriIntentDialogListener implements DialogInterface.OnClickListener {
    public final BaseWebViewClient webViewClient;
    public final String url;

    public UriIntentDialogListener(BaseWebViewClient webViewClient, String url) {
        this.webViewClient = webViewClient;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the new activity is started.
        dialog.dismiss();
        // ACTION_VIEW lets the system choose an app that handles the uri's scheme.
        webViewClient.intentActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
