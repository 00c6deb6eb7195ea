/*
 * Action for the seed-expired prompt shown in onCreate: with a network it opens the password
 * screen, and otherwise it shows the network error dialog, which offers the way to settings.
 */
package com.chinaums.pppay;

import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;

public final class SeedDueRetryCallback implements DialogCallback {
	
	private final SeedDueIdentifyActivity host;
	
	public SeedDueRetryCallback(SeedDueIdentifyActivity activity) {
		host = activity;
	}
	
	@Override
	public final void onAction() {
		if(CommonUtil.isNetworkAvailable(host.getApplicationContext(), false)) {
			host.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
			SeedDueIdentifyActivity.startInputPassword(host);
		} else {
			SeedDueIdentifyActivity.showNetworkErrorDialog(host, "未连接到互联网\n请打开网络连接");
		}
	}

}
