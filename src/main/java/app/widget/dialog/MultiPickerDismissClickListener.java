/*
 * Click listener that closes the JmMultiPickerDialog it was built with, whichever view was
 * clicked; one instance can serve several views.
 */
package app.widget.dialog;

import android.view.View;

import com.eldero.android.widget.dialog.JmMultiPickerDialog;

public final class MultiPickerDismissClickListener implements View.OnClickListener {
    public final JmMultiPickerDialog dialog;

    public MultiPickerDismissClickListener(JmMultiPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
