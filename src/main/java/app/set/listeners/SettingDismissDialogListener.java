package app.set.listeners;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that dismisses the AlertDialog given at construction, typically wired to a view
 * inside that dialog.
 */
public final class SettingDismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public SettingDismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
