/*
 * Lets the user switch a per-transaction no-password limit on or off and pick an amount from a
 * fixed list, then hands the choice to a password-entry page. onCreate reads the current limit
 * from the "userFreePwdSetValue" extra, sets the checkbox and list visibility from it, and starts
 * a SessionTimer. Checkbox taps and row taps update freePwdValue and selectedAmount, and the
 * adapter redraws so the row equal to selectedAmount gets the check mark. Save starts
 * ActivityInputPayPassword with request code 1000, and onActivityResult passes that page's data
 * back to the caller with result code 1000.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import app.payment.SessionTimer;
import sdk.pay.core.common.CommonUtil;

public class MicroFreePwdAvtivity extends CouponListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public TextView titleView, saveText;
	public ImageView backButton;
	public CheckBox freePwdCheckBox;
	public View amountLayout;
	public ListView amountList;

	/**
	 * 原有免密额度值
	 */
	public String originalPwdValue = "0";

	/**
	 * 用户选择免密额度值
	 */
	public String freePwdValue = "0";

	/**
	 * 适配器
	 */
	public AmountAdapter adapter;

	/**
	 * 已选中额度选择
	 */
	public int selectedAmount;

	/**
	 * 免密额度数据
	 */
	public int[] amountOptions = new int[] { 100, 200, 300, 500 };

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the save flow uses code 1000; a null data intent leaves this page open.
		if (1000 == requestCode) {
			if (null != data) {
				setResult(1000, data);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Closes without setting a result, so the caller gets no new limit.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			finish();
			break;

		case R.id.micro_freepwd_checkbox_img:
			// The CheckBox has already toggled by the time onClick runs, so isChecked gives the
			// new state.
			if (this.freePwdCheckBox.isChecked()) {
				this.freePwdCheckBox.setChecked(true);
				amountLayout.setVisibility(View.VISIBLE);
				freePwdValue = "20000";
				// parseInt throws NumberFormatException if formatAmount returns anything that is
				// not a plain integer string.
				selectedAmount = Integer
						.parseInt(CommonUtil.formatAmount(""
								+ freePwdValue, 4));
				adapter.notifyDataSetChanged();
			} else {
				this.freePwdCheckBox.setChecked(false);
				// Switching off sets the value to "0" but leaves selectedAmount unchanged.
				freePwdValue = "0";
				amountLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.tv_settings:
			// Save does nothing when the value matches the original, unless the original is empty.
			if (!freePwdValue.equals(originalPwdValue)
					|| CommonUtil.isEmpty(originalPwdValue)) {
				Intent intent = new Intent(MicroFreePwdAvtivity.this,
						ActivityInputPayPassword.class);
				intent.putExtra("pageFrom", MicroFreePwdAvtivity.class
						.getSimpleName());
				intent.putExtra("userFreePwdValue", freePwdValue);
				// The password page receives the chosen value and pwdType 1000; its reply comes
				// back through onActivityResult.
				intent.putExtra("pwdType", 1000);
				startActivityForResult(intent, 1000);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_free_pwd);

		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(16);
		titleView.setText(R.string.ppplugin_microfreepwd_prompt);
		backButton = (ImageView) findViewById(R.id.uptl_return);
		backButton.setVisibility(View.VISIBLE);

		this.freePwdCheckBox = (CheckBox) findViewById(R.id.micro_freepwd_checkbox_img);
		this.amountLayout = findViewById(R.id.layout_free_amount);

		saveText = (TextView) findViewById(R.id.tv_settings);
		saveText.setVisibility(View.VISIBLE);
		saveText.setText(getString(R.string.text_save));
		saveText.setTextColor(getResources().getColor(R.color.red_ed2d32));
		saveText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		this.freePwdCheckBox.setOnClickListener(this);

		// 获取上一个页面中小额免密额度
		Intent starIntent = getIntent();
		originalPwdValue = starIntent.hasExtra("userFreePwdSetValue") ? starIntent
				.getStringExtra("userFreePwdSetValue") : "0";
		freePwdValue = originalPwdValue;

		// Null, empty or zero means no limit is set, so the amount list starts hidden.
		if (CommonUtil.isZeroOrEmpty(originalPwdValue)) {
			this.freePwdCheckBox.setChecked(false);
			amountLayout.setVisibility(View.GONE);
		} else {
			this.freePwdCheckBox.setChecked(true);
			amountLayout.setVisibility(View.VISIBLE);
		}

		selectedAmount = Integer
				.parseInt(CommonUtil.formatAmount(""
						+ freePwdValue, 4));

		amountList = (ListView) findViewById(R.id.lv);
		adapter = new AmountAdapter();
		amountList.setAdapter(adapter);
		amountList.setOnItemClickListener(this);
		// Built with a null second argument and 40 * 1000 = 40000, and started once per creation
		// of the page.
		SessionTimer countDownTimer = new SessionTimer(this, null, 40 * 1000L);
		countDownTimer.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long itemId) {
		// The position indexes amountOptions directly, e.g. tapping the third row (position 2)
		// picks 300.
		selectedAmount = amountOptions[position];

		// freePwdValue becomes CommonUtil's formatting of the picked amount with argument 0, e.g.
		// of "300".
		freePwdValue = CommonUtil.formatAmount(""
				+ selectedAmount, 0);

		adapter.notifyDataSetChanged();
	}

	/**
	 * @类名 AmountAdapter
	 * @功能 适配器
	 */
	public final class AmountAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return amountOptions.length;
		}

		@Override
		public final Object getItem(int position) {
			return amountOptions[position];
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the ViewHolder stored in the view's tag, so the three
		 * findViewById lookups run only when a row is first inflated.
		 */
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_lv_select_micro_free_amount, null);
				holder = new ViewHolder();
				holder.amountText = (TextView) convertView
						.findViewById(R.id.tv_amount);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.cb_select);
				holder.dividerLine = convertView.findViewById(R.id.v_divider_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			holder.amountText
					.setText(amountOptions[position] + "元/笔");

			// If selectedAmount matches no option, no row is checked.
			if (amountOptions[position] == selectedAmount) {
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.amountText.setTextColor(getResources().getColor(R.color.red_ed2d32));
			} else {
				holder.checkIcon.setVisibility(View.GONE);
				holder.amountText.setTextColor(Color.BLACK);
			}

			// Only the last row hides its divider; with four options that is position 3.
			if (position == getCount() - 1) {
				holder.dividerLine.setVisibility(View.GONE);
			} else {
				holder.dividerLine.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		public final class ViewHolder {
			public TextView amountText;
			public ImageView checkIcon;
			public View dividerLine;
		}

	}

}
