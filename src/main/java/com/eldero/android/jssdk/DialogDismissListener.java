/*
 * One shared instance that dismisses whichever dialog the click came from, whatever button was
 * pressed.
 */
package com.eldero.android.jssdk;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
