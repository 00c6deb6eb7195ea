package com.chinaums.pppay;

import lib.pay.core.util.DialogButtonListener;

/**
 * Ignores its owner. Choosing to continue leaves the page as it is.
 */
final class ContinuePayCallback implements DialogButtonListener {
	ContinuePayCallback(ActivityModifyPhoneNumber owner) {}

	@Override
	public final void onClick() {
	}
}
