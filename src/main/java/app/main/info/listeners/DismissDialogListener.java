/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button fired.
 */
package app.main.info.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * The class has no state, so one shared instance can be reused by every dialog.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
