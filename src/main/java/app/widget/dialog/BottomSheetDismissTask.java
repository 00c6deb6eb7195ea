/*
 * Runnable that calls JmBottomSheetDialog.access$201 on the dialog reached through the listener's
 * this$0 reference; any Exception is printed rather than thrown, so it does not escape run() on
 * whatever thread executes it.
 */
package app.widget.dialog;

import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmBottomSheetDialog$1;

public final class BottomSheetDismissTask implements Runnable {

    public final JmBottomSheetDialog$1 listener;

    public BottomSheetDismissTask(JmBottomSheetDialog$1 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            JmBottomSheetDialog.access$201(this.listener.this$0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
