/*
 * Negative-button callback for JmDialog builders that does nothing. Because it holds no state, all
 * dialogs share its single instance.
 */
package app.user.callback;

import com.eldero.android.widget.dialog.JmDialog;

public final class UserLicenceNegativeListener implements JmDialog.Builder.OnNegativeListener {
    public static final UserLicenceNegativeListener INSTANCE = new
        UserLicenceNegativeListener();

    @Override
    public void onClick(int index, String name, String code) {
        // The negative button needs no handling.
    }
}
