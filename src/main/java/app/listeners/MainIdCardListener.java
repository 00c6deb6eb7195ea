/*
 * Dialog positive-button handler that opens the ID card validity screen from the main activity,
 * ignoring the button index, label and value it receives.
 */
package app.listeners;

import android.content.Intent;

import com.eldero.android.product.appproject.main.MainActivity;
import com.eldero.android.product.appproject.user.activity.IDCardValidityActivity;
import com.eldero.android.widget.dialog.JmDialog;

import java.util.Objects;

public final class MainIdCardListener implements JmDialog.Builder.OnPositiveListener {
    public final MainActivity activity;

    @Override
    public final void onClick(int index, String label, String value) {
        Objects.requireNonNull(activity);
        // The explicit intent names IDCardValidityActivity directly, so the target is resolved by
        // class and not by an intent filter.
        activity.startActivity(new Intent(activity, IDCardValidityActivity.class));
    }

    public MainIdCardListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
