/*
 * Dialog action with an empty body, passed as the unbind dialog's second callback.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;

public final class CancelCallback implements DialogCallback {
	public CancelCallback(SelectBankCardActivity activity) {
	}


	@Override
	public void onAction() {
	}
}
