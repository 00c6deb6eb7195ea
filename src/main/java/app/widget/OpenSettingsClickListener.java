/*
 * Click listener that opens the system Settings screen from the JmStatusView's context; that
 * context must be an Activity, or the cast throws ClassCastException on click.
 */
package app.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.eldero.android.widget.JmStatusView;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final JmStatusView statusView;

    public OpenSettingsClickListener(JmStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public final void onClick(View v) {
        ((Activity)this.statusView.getContext()).startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
