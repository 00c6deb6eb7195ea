/*
 * Click handler that dismisses the select dialog it was built with, no matter which view was
 * clicked.
 */
package app.listeners;

import android.view.View;

import com.eldero.android.product.weight.SelectDialog;

public final class SelectDialogDismissListener implements View.OnClickListener {
    public final SelectDialog dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }

    public SelectDialogDismissListener(SelectDialog selectDialog) {
        this.dialog = selectDialog;
    }
}
