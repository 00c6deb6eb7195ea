package app.listeners;

import android.view.View;

import com.eldero.android.complat.SPUtils;

import e.b.a.h_2;

/**
 * Cancel button of the location dialog. It dismisses the dialog first and then writes the
 * isLocationCancel flag.
 */
public final class LocationCancelListener implements View.OnClickListener {
    public final h_2 dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
        SPUtils.init().putBoolean("isLocationCancel", false);
    }

    public LocationCancelListener(h_2 locationDialog) {
        this.dialog = locationDialog;
    }
}
