/*
 * Confirm callback for the card-removal dialog. It opens the unbinding pay-password screen, whose
 * result returns to the activity as request code 0.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;

public final class CardRemoveConfirmListener implements DialogCallback {
    public final DisplayViewPayActivity activity;

    @Override
    public final void onAction() {
        DisplayViewPayActivity.openUnbindPassword(activity);
    }

    public CardRemoveConfirmListener(DisplayViewPayActivity activity) {
        this.activity = activity;
    }
}
