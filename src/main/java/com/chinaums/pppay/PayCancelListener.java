/*
 * Dialog action that abandons the payment. It clears the shared code, marks the screen paused,
 * resets resultShown, and then finishes with result 1000.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;
import sdk.pay.core.common.CommonUtil;

public final class PayCancelListener implements DialogCallback {
    public final DisplayViewPayActivity activity;

    @Override
    public final void onAction() {
        DisplayViewPayActivity.currentCode = "";
        DisplayViewPayActivity displayViewPayActivity = this.activity;
        DisplayViewPayActivity.paused = true;
        displayViewPayActivity.resultShown = false;
        // The message is the status-1000 text when WelcomeActivity.accountNo is set, and the
        // param_cancel text otherwise.
        if (!CommonUtil.isEmpty(WelcomeActivity.accountNo)) {
            this.activity.finishWithResult("1000", this.activity.getResources().getString(R.string.pos_pay_status_1000));
            return;
        }
        String param_cancel = this.activity.getResources().getString(R.string.param_cancel);
        DisplayViewPayActivity.currentCode = "";
        DisplayViewPayActivity.paused = true;
        this.activity.resultShown = false;
        this.activity.finishWithResult("1000", param_cancel);
    }

    public PayCancelListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }
}
