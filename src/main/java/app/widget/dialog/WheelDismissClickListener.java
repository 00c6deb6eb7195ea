/*
 * Click listener that closes the JmWheelDialog it was built with, whichever view was clicked; one
 * instance can serve several views.
 */
package app.widget.dialog;

import android.view.View;

import com.eldero.android.widget.dialog.JmWheelDialog;

public final class WheelDismissClickListener implements View.OnClickListener {
    public final JmWheelDialog dialog;

    public WheelDismissClickListener(JmWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
