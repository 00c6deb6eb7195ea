/*
 * Dialog action for the unbind confirmation that opens the password screen; onActivityResult turns
 * its result into the unbind request.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;

public final class UnbindCardCallback implements DialogCallback {
	public final SelectBankCardActivity activity;

	public UnbindCardCallback(SelectBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		SelectBankCardActivity.startUnbindCardInput(activity);
	}
}
