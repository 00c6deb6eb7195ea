/*
 * Creates a home-screen shortcut for the current across-app page when the tip dialog's negative
 * button is pressed, then dismisses that dialog. The intent, icon bitmap and dialog are fixed at
 * construction. The shortcut label is read from the activity's title at click time.
 */
package app.jssdk.acrossapp.listener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.eldero.android.product.appproject.jssdklib.user.WebviewAcrossAppActivity;
import com.eldero.android.product.utils.ShortcutTipDialog;
import com.eldero.android.product.utils.ShortcutUtils;

/**
 * app.jssdk.acrossapp.listener.AcrossAppShortcutAnonListener
 */
public final class AcrossAppShortcutAnonListener
        implements ShortcutTipDialog.OnNegativeListener {
    public final Dialog dialog;
    public final WebviewAcrossAppActivity activity;
    public final Bitmap bitmap;
    public final Intent intent;

    public AcrossAppShortcutAnonListener(WebviewAcrossAppActivity webviewAcrossAppActivity, Intent intent, Bitmap bitmap, Dialog dialog) {
        this.activity = webviewAcrossAppActivity;
        this.intent = intent;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    //添加桌面图标
    @Override
    public final void onClick(int id, String action) {
        // API 26 (Android O) and newer take the high-OS path in ShortcutUtils, and older releases
        // take the low-OS one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutUtils.getInstance().createShortcutForHighOS(intent, activity.title, bitmap);
        } else {
            ShortcutUtils.getInstance().createShortcutForLowOS(intent, activity.title, bitmap);
        }
        dialog.dismiss();
    }
}
