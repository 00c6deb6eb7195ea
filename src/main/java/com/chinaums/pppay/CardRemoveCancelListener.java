/*
 * Cancel callback for the card-removal confirmation; its action is empty and it keeps no reference
 * to the activity.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;

public final class CardRemoveCancelListener implements DialogCallback {
    public CardRemoveCancelListener(DisplayViewPayActivity activity) {
    }

	@Override
    public final void onAction() {
    }

}
