/*
 * Give-up action of the leave dialog: it reports the payment as cancelled with code "1000" and the
 * cancel text, both as a "qmfPayResult" broadcast and through WelcomeActivity, then closes the
 * screen.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Intent;

import plugin.pay.core.util.DialogCallback;

final class GiveUpPayCallback implements DialogCallback {
	private final ActivityModifyPhoneNumber owner;

	GiveUpPayCallback(ActivityModifyPhoneNumber owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction() {
		Activity thisActivity = owner;
		String canceledString = thisActivity.getResources().getString(R.string.param_cancel);

		Intent intent = new Intent("qmfPayResult");
		intent.putExtra("errCode", "1000");
		intent.putExtra("errInfo", canceledString);
		thisActivity.sendBroadcast(intent);
		WelcomeActivity.sendPayResultBroadcast("1000", canceledString);
		// Finishing comes last, so both reports go out while the activity is still alive.
		thisActivity.finish();
	}
}
