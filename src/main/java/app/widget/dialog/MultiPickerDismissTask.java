/*
 * Runnable that calls JmMultiPickerDialog.access$201 on the dialog reached through the listener's
 * this$0 reference; any Exception is printed rather than thrown, so it does not escape run() on
 * whatever thread executes it.
 */
package app.widget.dialog;

import com.eldero.android.widget.dialog.JmMultiPickerDialog;
import com.eldero.android.widget.dialog.JmMultiPickerDialog$1;

public final class MultiPickerDismissTask implements Runnable {
    public final JmMultiPickerDialog$1 listener;

    public MultiPickerDismissTask(JmMultiPickerDialog$1 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            JmMultiPickerDialog.access$201(this.listener.this$0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
