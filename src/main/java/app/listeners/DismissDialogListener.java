/*
 * Stateless dialog button handler that only dismisses the dialog; INSTANCE is created once at
 * class load so callers can reuse it instead of allocating.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static {
        INSTANCE = new DismissDialogListener();
    }

}
