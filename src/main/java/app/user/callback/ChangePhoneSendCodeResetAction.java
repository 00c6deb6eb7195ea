/*
 * Restores the change-phone screen's send-code button when the countdown completes: it resets the
 * label, re-enables the button and sets its active text color.
 */
package app.user.callback;

import android.graphics.Color;

import com.eldero.android.product.appproject.user.activity.JSChangePhoneActivity;

import io.reactivex.functions.Action;

public final class ChangePhoneSendCodeResetAction implements Action {
    public final JSChangePhoneActivity activity;

    public ChangePhoneSendCodeResetAction(JSChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.tvSendCode.setText("发送验证码");
        // Re-enabling here is what lets the user ask for another code after the countdown consumer
        // disabled the button.
        activity.binding.tvSendCode.setEnabled(true);
        activity.binding.tvSendCode.setTextColor(Color.parseColor("#1677ff"));
    }
}
