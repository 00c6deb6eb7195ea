/*
 * Click handler that dismisses the AlertDialog it was built with, used to close a dialog without
 * any further action.
 */
package app.user.callback;

import android.app.AlertDialog;
import android.view.View;

public final class ShoucangDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ShoucangDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
