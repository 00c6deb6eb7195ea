/*
 * JmDialog positive-button handler that does nothing with its index, label or value; INSTANCE is
 * one shared object created at class load.
 */
package app.listeners;

import com.eldero.android.widget.dialog.JmDialog;

public final class MainNoOpPositiveListener implements JmDialog.Builder.OnPositiveListener {
    public static final MainNoOpPositiveListener INSTANCE;

    @Override
    public final void onClick(int index, String label, String value) {
    }

    static {
        INSTANCE = new MainNoOpPositiveListener();
    }

}
