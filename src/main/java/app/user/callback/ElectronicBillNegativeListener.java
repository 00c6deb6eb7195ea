/*
 * Negative-button callback for JmDialog builders that does nothing. Because it holds no state, one
 * shared instance serves every dialog.
 */
package app.user.callback;

import com.eldero.android.widget.dialog.JmDialog;

public final class ElectronicBillNegativeListener implements JmDialog.Builder.OnNegativeListener {
    public static final ElectronicBillNegativeListener INSTANCE = new ElectronicBillNegativeListener();

    @Override
    public void onClick(int index, String name, String code) {
        // The negative button needs no handling.
    }
}
