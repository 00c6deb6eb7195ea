/*
 * Shared stateless click handler that only closes the dialog it belongs to, so the single instance
 * can serve any button.
 */
package app.webview.listener;

import android.content.DialogInterface;

import com.eldero.android.product.appproject.webview.BaseWebViewClient;

/**
 * 弹出窗口关闭监听
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
