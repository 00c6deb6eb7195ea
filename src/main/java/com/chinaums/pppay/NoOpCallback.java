/*
 * Empty dialog action, passed before AddCardCallback in the title button's confirm dialog.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;

public final class NoOpCallback implements DialogCallback {
	public NoOpCallback(SelectBankCardActivity activity) {
	}

	@Override
	public void onAction() {
	}
}
