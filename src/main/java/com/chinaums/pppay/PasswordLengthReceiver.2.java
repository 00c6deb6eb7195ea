package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//监听易钱包密码键盘改变广播
public final class PasswordLengthReceiver extends BroadcastReceiver {

	private final IdentityVerifyActivity activity;

	public PasswordLengthReceiver(IdentityVerifyActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action check ignores any other intent delivered here. A missing length defaults to
		// 0, which clears the mask and password.
		if (intent.getAction().equals("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE")) {
			int length = intent.getIntExtra("length", 0);
			long time = intent.getLongExtra("time", 0L);
			activity.showPasswordMask(length);
		}
	}
}
