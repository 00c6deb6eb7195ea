/*
 * Ends the payment from the used-code dialog. Shared static state is reset before the activity
 * finishes, so the next screen starts from a cleared code.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;

/**
 * Confirm action of the used-code dialog from requestPayCode. Resets shared state and finishes
 * with 1019.
 */
public final class PayAbandonListener implements DialogCallback {
    public final DisplayViewPayActivity activity;

    @Override
    public final void onAction() {
        // currentCode and paused are static and shared by every instance, while resultShown
        // belongs to this activity only.
        DisplayViewPayActivity.currentCode = "";
        DisplayViewPayActivity displayViewPayActivity = this.activity;
        DisplayViewPayActivity.paused = true;
        displayViewPayActivity.resultShown = false;
        // Runs only after the three resets above.
        this.activity.finishWithResult("1019", this.activity.getResources().getString(R.string.pos_pay_status_1019));
    }

    public PayAbandonListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }
}
