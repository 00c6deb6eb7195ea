/*
 * Closes the app update dialog on any click. Each instance is bound to exactly one dialog.
 */
package app.update;

import android.view.View;

import com.eldero.android.product.appproject.update.AppUpDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final AppUpDialog dialog;

    public DialogDismissListener(AppUpDialog appUpDialog) {
        this.dialog = appUpDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
