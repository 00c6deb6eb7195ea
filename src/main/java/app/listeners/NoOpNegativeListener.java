/*
 * JmDialog negative-button handler whose onClick ignores its arguments and does nothing; INSTANCE
 * is one shared object made at class load.
 */
package app.listeners;

import com.eldero.android.widget.dialog.JmDialog;

public final class NoOpNegativeListener implements JmDialog.Builder.OnNegativeListener {
    public static final NoOpNegativeListener INSTANCE;

    @Override
    public final void onClick(int index, String label, String value) {
    }

    static {
        INSTANCE = new NoOpNegativeListener();
    }

}
