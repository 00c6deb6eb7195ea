/*
 * Negative-button callback for JmDialog builders that does nothing, shared through a single
 * instance because it holds no state.
 */
package app.user.callback;

import com.eldero.android.widget.dialog.JmDialog;

public final class LicenceNegativeListener implements JmDialog.Builder.OnNegativeListener {
    public static final LicenceNegativeListener INSTANCE = new LicenceNegativeListener();

    @Override
    public void onClick(int index, String name, String code) {
        // The negative button needs no handling.
    }
}
