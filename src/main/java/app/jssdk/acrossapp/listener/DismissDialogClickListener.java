/*
 * Dismisses the given dialog when the attached view is clicked, ignoring which view it was. One
 * instance can therefore serve several buttons of the same dialog.
 */
package app.jssdk.acrossapp.listener;

import android.app.Dialog;
import android.view.View;

/**
 * app.jssdk.acrossapp.listener.DismissDialogClickListener
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
