/*
 * Continue action of the leave dialog; it does nothing, so the screen stays open.
 */
package com.chinaums.pppay;

import plugin.pay.core.util.DialogCallback;

final class ContinuePayCallback implements DialogCallback {
	ContinuePayCallback(ActivityModifyPhoneNumber owner) {}

	@Override
	public final void onAction() {
	}
}
