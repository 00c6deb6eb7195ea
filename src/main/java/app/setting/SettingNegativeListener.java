package app.setting;

import com.eldero.android.setting.SettingActivity;
import com.eldero.android.widget.dialog.JmDialog;

/**
 * Stateless, so the single shared INSTANCE can be used as the negative-button handler everywhere.
 */
public final class SettingNegativeListener implements JmDialog.Builder.OnNegativeListener {

    @Override
    public final void onClick(int which, String text, String content) {
        // The field is only read; its value is not used.
        int state = SettingActivity.defaultState;
    }

    public static final SettingNegativeListener INSTANCE = new SettingNegativeListener();
}
