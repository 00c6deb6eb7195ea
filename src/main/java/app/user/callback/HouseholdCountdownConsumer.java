/*
 * Updates the household registration screen's send-code button on each countdown tick: it shows
 * the remaining count in the label, disables the button and dims its text color.
 */
package app.user.callback;

import android.graphics.Color;

import com.eldero.android.product.appproject.user.activity.JSHouseholdRegisterActivity;

import io.reactivex.functions.Consumer;

public final class HouseholdCountdownConsumer implements Consumer<Object> {
    public final JSHouseholdRegisterActivity activity;

    public HouseholdCountdownConsumer(JSHouseholdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The emitted value is joined straight into the label, so the countdown source must emit
        // the number to show.
        activity.binding.tvSendCode.setText(o + "秒后重发");
        activity.binding.tvSendCode.setEnabled(false);
        activity.binding.tvSendCode.setTextColor(Color.parseColor("#C8CED4"));
    }
}
