package app.set.listeners;

import com.eldero.android.widget.dialog.JmDialog;

/**
 * JmDialog negative-button callback whose body is empty, so a click adds no action of its own.
 */
public final class SettingNegativeListener implements JmDialog.Builder.OnNegativeListener {

    public static final SettingNegativeListener INSTANCE = new SettingNegativeListener();

    @Override
    public final void onClick(int which, String text, String clickText) {
    }
}
