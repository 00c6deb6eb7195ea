/*
 * RxJava Consumer that shows one countdown tick on the register screen's send-code button. It
 * writes the remaining seconds into the label, disables the button and applies a fixed text
 * colour.
 */
package app.user.callback;

import android.graphics.Color;

import com.eldero.android.product.appproject.user.activity.JSRegisterActivity;

import io.reactivex.functions.Consumer;

public final class RegisterCountdownListener implements Consumer<Object> {

    public final JSRegisterActivity activity;

    public RegisterCountdownListener(JSRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object msg) {
        // The emitted value must be a Long, or the cast throws ClassCastException. For example,
        // 42L produces the label "42秒后重发".
        Long seconds = (Long) msg;
        activity.binding.tvSendCode.setText(seconds + "秒后重发");
        // Keeping the button disabled on each tick means it cannot be pressed while the countdown
        // is shown.
        activity.binding.tvSendCode.setEnabled(false);
        activity.binding.tvSendCode.setTextColor(Color.parseColor("#C8CED4"));
    }
}
