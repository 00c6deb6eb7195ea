/*
 * Updates the change-phone screen's send-code button on each countdown tick: it shows the
 * remaining count in the label, disables the button and dims its text color.
 */
package app.user.callback;

import android.graphics.Color;

import com.eldero.android.product.appproject.user.activity.JSChangePhoneActivity;

import io.reactivex.functions.Consumer;

public final class ChangePhoneCountdownConsumer implements Consumer<Object> {
    public final JSChangePhoneActivity activity;

    public ChangePhoneCountdownConsumer(JSChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The emitted value is joined straight into the label text, so whatever the countdown
        // source emits is shown as is.
        activity.binding.tvSendCode.setText(o + "秒后重发");
        activity.binding.tvSendCode.setEnabled(false);
        activity.binding.tvSendCode.setTextColor(Color.parseColor("#C8CED4"));
    }
}
