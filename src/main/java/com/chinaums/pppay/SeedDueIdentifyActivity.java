/*
 * Drives recovery when the stored seed has expired. Without a local config, onCreate finishes the
 * activity; with one, it copies the account id and token into ByteUtil and shows a prompt handled
 * by SeedDueRetryCallback. With a network, the user reaches ActivityInputPayPassword under request
 * code 2; without one, a two-button dialog offers system settings. The returned keyData becomes a
 * SeedUpdateRequest answered by SeedDueErrorCallback, and waitingForSettings lets onResume recheck
 * the network after a visit to settings.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.data.LocalConfig;
import sdk.pay.core.request.RequestSender;
import plugin.pay.core.net.message.SeedUpdateRequest;
import plugin.pay.core.net.message.SeedUpdateResponse;
import sdk.pay.core.common.CommonUtil;

/**
 * 种子过期
 */

public class SeedDueIdentifyActivity extends CouponListActivity {
	
	/**
	 * Last keyData returned by the password screen; it is sent in the seed update request.
	 */
	public String keyData;
	/**
	 * Set by SettingsRedirectCallback just before it opens system settings, and cleared by the
	 * delayed check in onResume.
	 */
	public boolean waitingForSettings = false;
	
    public static void showNetworkErrorDialog(final SeedDueIdentifyActivity activity, String boxMessage) {
        // Passed as not cancelable; the two callbacks follow the order of the two button labels.
        boolean isCancelAble = false;
        CommonUtil.showTwoButtonDialog(activity, boxMessage, 
               activity.getResources().getString(R.string.ppplugin_gotoset_network_prompt), 
               activity.getResources().getString(R.string.ppplugin_notdeal_network_prompt), 
               17, 
               60, 
               isCancelAble, 
               new SettingsRedirectCallback(activity), 
               new SeedDueNetworkCallback(activity));
    }
    
    public static void startInputPassword(SeedDueIdentifyActivity activity) {
        Intent inputPayMassageIntent = new Intent(activity, ActivityInputPayPassword.class);
        // pageFrom tells the password screen which page opened it, and code 2 routes the reply to
        // onActivityResult.
        inputPayMassageIntent.putExtra("pageFrom", SeedDueIdentifyActivity.class.getSimpleName());
        activity.startActivityForResult(inputPayMassageIntent, 2);
    }
	
	//用户身份校验 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		    case 2 :
		        // A password screen that returns no Intent sends nothing.
		        if (data == null) {
		            break;
		        }
		        String pinData = data.getStringExtra("keyData");
		        keyData = pinData;
		        pinData = data.getStringExtra("keyId");
		        SeedUpdateRequest requestMessage = new SeedUpdateRequest();
		        requestMessage.accountId = ByteUtil.accountId;
		        requestMessage.keyData = keyData;
		        CommonUtil.checkText(WelcomeActivity.extraInfo);
		        if (!CouponListActivity.mode.equals("2")) {
		            CouponListActivity.mode.equals("5");
		        }
		        RequestSender.send(this, requestMessage, 3, SeedUpdateResponse.class, new SeedDueErrorCallback(this));
		    break;
		    default:
		    break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//读取配置信息 
        LocalConfig msPayData = CommonUtil.readLocalConfig(this.getApplicationContext());
        // With no saved config there is no account to update, so the activity closes at once.
        if (msPayData != null) {
            ByteUtil.accountId = msPayData.accountId;
            ByteUtil.accountToken = msPayData.accountToken;
    		
            CommonUtil.showOneButtonDialog(this, 
                    getResources().getString(R.string.seed_due_error_info), 
                    getResources().getString(R.string.ppplugin_yes_prompt), 
                    17,
                    60,
                    false,
                    new SeedDueRetryCallback(this));
        } else {
        	finish();
        }
	}
	
	@Override
    public void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // Runs 500 ms after every resume and acts only after a trip to settings. It clears the
        // flag first so that later resumes do not repeat the check, then opens the password screen
        // or shows the network dialog again.
        Runnable networkCheckRunnable = new Runnable() {
            public void run() {
                if (SeedDueIdentifyActivity.this.waitingForSettings) {
                	SeedDueIdentifyActivity.this.waitingForSettings = false;
                    if (CommonUtil.isNetworkAvailable(SeedDueIdentifyActivity.this.getApplicationContext(), false)) {
                    	SeedDueIdentifyActivity.this.getResources().getString(R.string.ppplugin_inputpwddialog_update_seed_prompt);
                    	SeedDueIdentifyActivity.startInputPassword(SeedDueIdentifyActivity.this);
                    } else {
                    	SeedDueIdentifyActivity.showNetworkErrorDialog(SeedDueIdentifyActivity.this, "未连接到互联网\n请打开网络连接");
                    }
                }
            }
        };
        handler.postDelayed(networkCheckRunnable, 500);
    }
	
}
