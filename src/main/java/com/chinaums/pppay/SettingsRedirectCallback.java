/*
 * Action for the first callback of the network error dialog: it opens the password screen when a
 * network is available, and otherwise sends the user to system settings.
 */
package com.chinaums.pppay;

import android.content.Intent;

import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;

public final class SettingsRedirectCallback implements DialogCallback {
	
	private final SeedDueIdentifyActivity host;
	
	public SettingsRedirectCallback(SeedDueIdentifyActivity activity) {
		host = activity;
	}
	
	@Override
	public final void onAction() {
        if(CommonUtil.isNetworkAvailable(host.getApplicationContext(), false)) {
            host.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
            SeedDueIdentifyActivity.startInputPassword(host);
        } else {
            try {
                Intent intent = new Intent("android.settings.SETTINGS");
                // Set before startActivity so that the delayed check in onResume retries on
                // return; if the launch throws, the exception is dropped and the flag stays set.
                host.waitingForSettings = true;
                host.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

}
