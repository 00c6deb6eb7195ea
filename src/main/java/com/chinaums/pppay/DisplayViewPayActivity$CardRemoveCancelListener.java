package com.chinaums.pppay;

import plugin.pay.core.util.ActionCallback;

/**
 * Cancel action of the remove-card dialog; the card list stays unchanged and the activity is not
 * kept.
 */
public final class DisplayViewPayActivity$CardRemoveCancelListener implements ActionCallback {
    public DisplayViewPayActivity$CardRemoveCancelListener(DisplayViewPayActivity activity) {
    }

	@Override
    public final void onAction() {
    }

}
