/*
 * Dialog button handler that closes the dialog, then hands an ACTION_VIEW intent for the stored
 * url to the web view client's intentActivity to open it.
 */
package app.webview.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.product.appproject.webview.BaseWebViewClient;

/**
 * 弹出窗口打开网页监听
 */
public final class OpenUrlDialogListener implements DialogInterface.OnClickListener {
    public final BaseWebViewClient activity;
    public final String url;

    public OpenUrlDialogListener(BaseWebViewClient activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is gone whatever intentActivity does.
        dialog.dismiss();
        // Uri.parse does not validate, so a malformed url still yields an intent here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.intentActivity(intent);
    }
}
