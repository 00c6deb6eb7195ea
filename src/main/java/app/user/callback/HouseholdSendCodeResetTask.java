/*
 * RxJava Action that puts the household register send-code button back into its idle state. It
 * restores the fixed label, re-enables the button and sets a fixed text colour.
 */
package app.user.callback;

import android.graphics.Color;

import com.eldero.android.product.appproject.user.activity.JSHouseholdRegisterActivity;

import io.reactivex.functions.Action;

public final class HouseholdSendCodeResetTask implements Action {

    public final JSHouseholdRegisterActivity activity;

    public HouseholdSendCodeResetTask(JSHouseholdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // These calls modify views, so the action must run on the main thread.
        activity.binding.tvSendCode.setText("发送验证码");
        activity.binding.tvSendCode.setEnabled(true);
        activity.binding.tvSendCode.setTextColor(Color.parseColor("#1677ff"));
    }
}
