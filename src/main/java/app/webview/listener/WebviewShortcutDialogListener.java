/*
 * Negative-button handler of the shortcut tip dialog: it creates a home-screen shortcut for the
 * stored intent, labelled with the owner's title and the bitmap icon, then closes the dialog.
 */
package app.webview.listener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.eldero.android.product.utils.ShortcutTipDialog;
import com.eldero.android.product.utils.ShortcutUtils;

/**
 * 快捷方式对话框监听
 */
public final class WebviewShortcutDialogListener implements ShortcutTipDialog.OnNegativeListener {
    public final WebviewActivity owner;
    public final Intent intent;
    public final Bitmap bitmap;
    public final Dialog dialog;

    public WebviewShortcutDialogListener(WebviewActivity owner, Intent intent, Bitmap bitmap, Dialog dialog) {
        this.owner = owner;
        this.intent = intent;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void onClick(int type, String message) {
        // API 26 (Android 8.0, O) and above use the high-OS creator; for example, API 24 fails
        // this test and goes to the low-OS branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // owner.title is read when clicked, not when the listener was built.
            ShortcutUtils.getInstance().createShortcutForHighOS(intent, owner.title, bitmap);
        } else {
            ShortcutUtils.getInstance().createShortcutForLowOS(intent, owner.title, bitmap);
        }
        // Runs after the shortcut call, so an exception there leaves the dialog showing.
        dialog.dismiss();
    }
}
