/*
 * Dismisses the given AlertDialog on any click. Each instance serves one dialog.
 */
package app.user.callback;

import android.app.AlertDialog;
import android.view.View;

public final class AlertDismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public AlertDismissClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
