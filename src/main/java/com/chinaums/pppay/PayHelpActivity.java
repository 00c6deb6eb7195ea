/*
 * Shows a static help page whose only action is the back icon, which finishes the activity.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pay.ui.CouponListActivity;

public class PayHelpActivity extends CouponListActivity implements
		View.OnClickListener {

	public TextView titleView;
	public ImageView backButton;

	@Override
	public void onClick(View v) {
		// Only the back icon is registered with this listener, so any other id falls through to
		// the default case.
		switch (v.getId()) {
		case R.id.uptl_return:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_help);

		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setText(R.string.ppplugin_payhelp_title);
		backButton = (ImageView) findViewById(R.id.uptl_return);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

}
