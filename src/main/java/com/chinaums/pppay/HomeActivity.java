/*
 * Shows a home screen with three tappable rows and routes taps on them. The card row opens
 * AddCardActivity only when a network check passes and otherwise shows a warning. The devices row
 * opens DevicesActivity, and the detail row does nothing. onCreate wires all three rows to the
 * same onClick, which tells them apart by object identity.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

public class HomeActivity extends CouponListActivity implements
		View.OnClickListener {

	public TextView titleText;// 页面title

	public LinearLayout bindCardLayout;// 绑卡
	/**
	 * 消费明细
	 */
	public LinearLayout detailLayout;

	public LinearLayout devicesLayout;

	@Override
	public void onClick(View v) {
		// Compared by reference to the fields assigned in onCreate, so a click can only match one
		// of them after those assignments have run.
		if (v == bindCardLayout) {
			// 有网络时进入绑卡页面
			if (CommonUtil.isNetworkAvailable(
					getApplicationContext(), false)) {
				Intent intent = new Intent(HomeActivity.this,
						AddCardActivity.class);
				startActivity(intent);
			} else {
				PayDialogUtils
						.showMessage(
								getApplicationContext(), "本设备未连接任何网络，部分功能将不能使用！");
			}
		} else if (v == detailLayout) {
		} else if (v == devicesLayout) {
			Intent intent = new Intent(HomeActivity.this, DevicesActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		titleText = (TextView) findViewById(R.id.uptl_title);
		titleText.setBackgroundResource(R.drawable.zlogonew);

		bindCardLayout = (LinearLayout) findViewById(R.id.liner_bind_card);
		bindCardLayout.setOnClickListener(this);

		detailLayout = (LinearLayout) findViewById(R.id.liner_detail);
		detailLayout.setOnClickListener(this);

		devicesLayout = (LinearLayout) findViewById(R.id.liner_devices);
		devicesLayout.setOnClickListener(this);
	}

}
