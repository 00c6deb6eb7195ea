/*
 * Restores the registration screen's send-code button when the countdown completes: it resets the
 * label, re-enables the button and sets its active text color.
 */
package app.user.callback;

import android.graphics.Color;

import com.eldero.android.product.appproject.user.activity.JSRegisterActivity;

import io.reactivex.functions.Action;

public final class RegisterSendCodeResetAction implements Action {
    public final JSRegisterActivity activity;

    public RegisterSendCodeResetAction(JSRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.tvSendCode.setText("发送验证码");
        activity.binding.tvSendCode.setEnabled(true);
        // Re-enabling the button here lets the user request a new code after the countdown
        // consumer had disabled it.
        activity.binding.tvSendCode.setTextColor(Color.parseColor("#1677ff"));
    }
}
