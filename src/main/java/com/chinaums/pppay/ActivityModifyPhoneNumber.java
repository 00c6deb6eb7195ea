/*
 * Screen for changing the phone number tied to a card: the user types a phone number, asks for a
 * verification code, then submits both for checking. Each button click reads the inputs afresh and
 * checks them before sending a request through RequestSender. The request callbacks either restart
 * the get-code countdown via resetTimer or close the screen with RESULT_OK. The next button starts
 * disabled, and only the two text watchers re-enable it once both fields look complete. The back
 * button asks for confirmation, and giving up reports a cancelled payment.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.util.TimerButton;

import pay.ui.CouponListActivity;
import lib.pay.core.net.message.CheckVerifyCodeRequest;
import lib.pay.core.net.message.CheckVerifyCodeResponse;
import lib.pay.core.net.message.GetVerifyCodeRequest;
import lib.pay.core.net.message.GetVerifyCodeResponse;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

/**
 * 修改预留手机号
 */
public class ActivityModifyPhoneNumber extends CouponListActivity implements
		View.OnClickListener {

	public static final int ZERO_CODE = 0;

	public String phoneNumber;// 手机号
	public String verifyCode;// 验证码
	public String cardNum;// 卡号
	public String dcType;// 卡类型

	public TextView titleView;// 标题
	public ImageView returnView;// 返回按钮
	public TextView cardNumberView;// 卡号输入栏

	public EditText phoneNumberInput;// 手机号输入栏
	public EditText verifyCodeInput;// 验证码输入栏

	public TimerButton getVerifyCodeButton;// 获取验证码按钮
	public Button nextButton;// 下一步按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_obligate_phone_number);
		// An absent extra becomes an empty string rather than null.
		cardNum = this.getIntent().hasExtra("cardNum") ? this.getIntent().getStringExtra("cardNum") : "";
		dcType = this.getIntent().hasExtra("dcType") ? this.getIntent().getStringExtra("dcType") : "";
		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(16);
		titleView.setText(R.string.modify_phone_number);
		returnView = (ImageView) findViewById(R.id.uptl_return);
		returnView.setVisibility(View.VISIBLE);
		cardNumberView = (TextView) findViewById(R.id.ppplugin_input_card_number);
		cardNumberView.setText(cardNum);
		phoneNumberInput = (EditText) findViewById(R.id.ppplugin_input_phone_number);
		phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
		verifyCodeInput = (EditText) findViewById(R.id.ppplugin_input_verifycode);
		getVerifyCodeButton = (TimerButton) findViewById(R.id.ppplugin_get_verifycode_again_btn);
		nextButton = (Button) findViewById(R.id.ppplugin_input_verifycode_btn_next);

		returnView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// This must follow setOnClickListener, which makes a view clickable again; in the reverse
		// order the button would accept taps before both fields are filled.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.button_initail);
		getVerifyCodeButton.setOnClickListener(this);
		verifyCodeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.uptl_return) {
			// Continuing does nothing; giving up broadcasts a cancelled result and finishes this
			// screen.
			CommonUtil.showConfirmDialog(
					ActivityModifyPhoneNumber.this,
					getResources().getString(R.string.ppplugin_if_giveup_pay),
					getResources().getString(R.string.pay_again),
					getResources().getString(R.string.give_up_pay),
					this.getResources().getColor(R.color.orange_ea5a18),
					this.getResources().getColor(R.color.gray_96),
					Gravity.CENTER, 60, false, new ContinuePayCallback(this),
					new GiveUpPayCallback(this));

		} else if (id == R.id.ppplugin_get_verifycode_again_btn) {
			// The trimmed length must be exactly 11, and only the length is checked here, so a
			// 10-character entry stops with the error prompt before any network call.
			phoneNumber = phoneNumberInput.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
				PayDialogUtils.showMessage(ActivityModifyPhoneNumber.this, getResources()
						.getString(
								R.string.ppplugin_cardphonenum_error_prompt));
				return;
			}

			if (!CommonUtil.isNetworkAvailable(this, true)) {
				PayDialogUtils.showMessage(ActivityModifyPhoneNumber.this, getResources()
						.getString(R.string.ppplugin_no_network_prompt));
				return;
			}
			// 访问网络，获取验证码
			GetVerifyCodeRequest op = new GetVerifyCodeRequest();
			op.cardNum = cardNum;
			op.mobile = phoneNumber;
			// Every outcome of this request restarts the countdown on the get-code button through
			// resetTimer.
			RequestSender.send(this, op, 3, GetVerifyCodeResponse.class, new GetVerifyCodeCallback(this));

		} else if (id == R.id.ppplugin_input_verifycode_btn_next) {

			// Spaces inserted by the formatting watcher are removed, so a field showing "123 456"
			// is sent as "123456".
			verifyCode = verifyCodeInput.getText().toString().trim()
					.replace(" ", "");
			phoneNumber = phoneNumberInput.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
				PayDialogUtils.showMessage(ActivityModifyPhoneNumber.this, getResources()
						.getString(
								R.string.ppplugin_cardphonenum_error_prompt));
				return;
			}
			if (TextUtils.isEmpty(verifyCode)) {
				PayDialogUtils.showMessage(ActivityModifyPhoneNumber.this, getResources()
						.getString(R.string.ppplugin_verifycode_empty_prompt));
				return;
			}
			// On failure this branch just stops, and no request is sent.
			if (!CommonUtil.checkVerifyCode(this, verifyCode, 6)) {
				return;
			}
			// 访问网络，验证验证码
			CheckVerifyCodeRequest op = new CheckVerifyCodeRequest();
			op.cardNum = cardNum;
			op.mobile = phoneNumber;
			op.verifyCode = verifyCode;
			// On success NextStepCallback finishes this screen with RESULT_OK; on timeout or error
			// it shows a message and restarts the countdown.
			RequestSender.send(this, op, 3, CheckVerifyCodeResponse.class, new NextStepCallback(this));
		}
	}

	/** 启动或重启获取验证码定时器 */
	public static void resetTimer(final ActivityModifyPhoneNumber owner) {
		// This is static so the callbacks can reach the owner's button and code field; it runs on
		// every reply to either request except a successful code check.
		owner.getVerifyCodeButton.startCountdown(owner, -1,
				owner.verifyCodeInput, null);
	}
}
