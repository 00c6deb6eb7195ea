/*
 * In wallet mode, turns a finger lift on the password field into a password check in the external
 * wallet app. It first confirms the wallet package is installed, then asks
 * CommonUtil.isWalletSupported. Only if both pass does it clear the field and stored password and
 * start the check with request code 101, which onActivityResult handles. It returns false in every
 * case, so the field's own touch handling still runs.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

// 启动钱包密码键盘事件监听
public final class WalletCheckTouchListener implements View.OnTouchListener {

	private final IdentityVerifyActivity activity;

	public WalletCheckTouchListener(IdentityVerifyActivity idactivity) {

		this.activity = idactivity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Acting only on ACTION_UP means one tap launches a single check, not one on press and
		// another on release.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 检查钱包应用是否安装
			boolean hasInstalled = true;
			try {
				activity.getPackageManager().getPackageInfo(
						"com.paic.zhifu.wallet.activity", PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				hasInstalled = false;
			}
			if (!hasInstalled) {
				PayDialogUtils.showMessage(
						activity.getApplicationContext(),
						activity.getResources().getString(R.string.ppplugin_dialog_purse_app_not_installed_yiqianbao));
				return false;
			}
			// wallet密码键盘
			boolean isPwdCheckEnabled = CommonUtil.isWalletSupported(activity);
			if (isPwdCheckEnabled) {
				activity.passwordInput.setText("");
				activity.password = "";
				activity.startActivityForResult(new Intent(
						"com.paic.zhifu.wallet.action.CHECK_PAY_PASSWORD"), 101);
			} else {
				PayDialogUtils.showMessage(
						activity.getApplicationContext(),
						activity.getResources().getString(R.string.ppplugin_dialog_purse_not_right_yiqianbao));
			}
		}
		return false;
	}
}
