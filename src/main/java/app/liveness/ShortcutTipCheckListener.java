/*
 * Stores the inverse of a compound button's checked state in shared preferences under
 * showShortcutTip, so a checked box stores false.
 */
package app.liveness;

import android.widget.CompoundButton;

import com.eldero.android.complat.SPUtils;

public final class ShortcutTipCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        SPUtils.init().putBoolean("showShortcutTip", !checked);
    }

    public static final ShortcutTipCheckListener INSTANCE = new ShortcutTipCheckListener();
}
