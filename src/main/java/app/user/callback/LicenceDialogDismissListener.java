/*
 * Click handler that dismisses the licence hide dialog it was built with. It is used as the
 * dialog's cancel action.
 */
package app.user.callback;

import android.app.AlertDialog;
import android.view.View;

public final class LicenceDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public LicenceDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
