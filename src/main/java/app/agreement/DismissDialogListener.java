/*
 * Provides one shared, stateless dialog click listener that closes whichever dialog it is attached
 * to, no matter which button was pressed.
 */
package app.agreement;

import android.content.DialogInterface;

import com.eldero.android.agreement.BaseWebViewClient;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = BaseWebViewClient.defaultValue;
        dialog.dismiss();
    }
}
