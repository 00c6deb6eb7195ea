/*
 * Cancel-button handler for a location dialog: it dismisses the dialog first, then writes false
 * under the isLocationCancel preference key.
 */
package app.listeners;

import android.view.View;

import com.eldero.android.complat.SPUtils;

import androidx.appcompat.app.AlertDialog;

public final class LocationCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
        SPUtils.init().putBoolean("isLocationCancel", false);
    }

    public LocationCancelListener(AlertDialog locationDialog) {
        this.dialog = locationDialog;
    }
}
