/*
 * Negative-button handler of the shortcut tip dialog that creates a home-screen shortcut for the
 * stored intent, labelled with the owner's title and using the bitmap as icon, then closes the
 * dialog.
 */
package app.webview.listener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.product.utils.ShortcutTipDialog;
import com.eldero.android.product.utils.ShortcutUtils;

/**
 * 快捷方式对话框监听
 */
public final class WebviewCountShortcutListener implements ShortcutTipDialog.OnNegativeListener {
    public final WebviewCountActivity owner;
    public final Intent intent;
    public final Bitmap bitmap;
    public final Dialog dialog;

    public WebviewCountShortcutListener(WebviewCountActivity owner, Intent intent, Bitmap bitmap, Dialog dialog) {
        this.owner = owner;
        this.intent = intent;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void onClick(int type, String message) {
        // Android 8.0 (API 26) and later take the high-OS path; for example, a device on API 25
        // fails the test and uses the low-OS path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // owner.title is read at click time, so a title changed after the dialog was built is
            // the one used.
            ShortcutUtils.getInstance().createShortcutForHighOS(intent, owner.title, bitmap);
        } else {
            ShortcutUtils.getInstance().createShortcutForLowOS(intent, owner.title, bitmap);
        }
        // Dismissed only after the shortcut call returns, so the dialog stays open if that call
        // throws.
        dialog.dismiss();
    }
}
