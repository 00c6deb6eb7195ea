/*
 * Negative-button listener that does nothing; the shared INSTANCE serves any dialog that needs a
 * listener but no action.
 */
package app.scan.click;

import com.eldero.android.widget.dialog.JmDialog;

public final class EmptyNegativeDialogListener implements JmDialog.Builder.OnNegativeListener {
    public static final EmptyNegativeDialogListener INSTANCE = new EmptyNegativeDialogListener();

    @Override
    public final void onClick(int which, String tag, String content) {}
}
