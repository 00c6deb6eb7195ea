package app.set.listeners;

import com.eldero.android.widget.dialog.JmDialog;

/**
 * Empty JmDialog negative-button callback shared as one instance, so pressing cancel adds no
 * action of its own.
 */
public final class WriteOffNegativeListener implements JmDialog.Builder.OnNegativeListener {

    public static final WriteOffNegativeListener INSTANCE = new WriteOffNegativeListener();

    @Override
    public final void onClick(int which, String text, String content) {
    }
}
