/*
 * Click handler that closes the AlertDialog passed to its constructor each time the view it is
 * attached to is clicked.
 */
package app.dialog.listeners;

import android.app.AlertDialog;
import android.view.View;

public final class AlertDismissListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public AlertDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final AlertDialog dialog;
}
