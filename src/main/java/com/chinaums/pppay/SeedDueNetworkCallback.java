/*
 * Action for the second callback of the network error dialog: it rechecks the network and opens
 * the password screen if a network is now available, and otherwise calls AppContext release.
 */
package com.chinaums.pppay;

import app.env.AppContext;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;

public final class SeedDueNetworkCallback implements DialogCallback {
	
	private final SeedDueIdentifyActivity host;
	
	public SeedDueNetworkCallback(SeedDueIdentifyActivity activity) {
		host = activity;
	}
	
	@Override
	public final void onAction() {
		if(CommonUtil.isNetworkAvailable(host.getApplicationContext(), false)) {
			host.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
			SeedDueIdentifyActivity.startInputPassword(host);
		} else {
			AppContext.getInstance().release();
		}
	}

}
