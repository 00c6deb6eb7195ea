/*
 * Click handler that dismisses the AlertDialog passed in at construction, for example from a
 * button inside that dialog's view.
 */
package app.search.adapter.listeners;

import android.app.AlertDialog;
import android.view.View;

public final class DismissAlertClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissAlertClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
