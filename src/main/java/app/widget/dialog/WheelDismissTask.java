/*
 * Runnable that calls JmWheelDialog.access$201 on the dialog reached through the listener's this$0
 * reference; any Exception is printed rather than thrown, so it does not escape run().
 */
package app.widget.dialog;

import com.eldero.android.widget.dialog.JmWheelDialog;
import com.eldero.android.widget.dialog.JmWheelDialog$1;

public final class WheelDismissTask implements Runnable {

    public final JmWheelDialog$1 listener;

    public WheelDismissTask(JmWheelDialog$1 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            JmWheelDialog.access$201(this.listener.this$0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
