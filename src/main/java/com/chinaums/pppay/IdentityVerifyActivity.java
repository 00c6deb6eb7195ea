/*
 * Screen that verifies the user with a six-digit password and, outside wallet mode, a six-digit
 * SMS code. Wallet mode means the static CouponListActivity.walletType equals "1". In that mode
 * the password comes from an external wallet check. Otherwise it is typed on a security keypad,
 * and an SMS code is requested as soon as the screen opens, provided the network check passes.
 * Next is enabled by text watchers. When pressed, it validates the input and sends a VerifyRequest
 * handled by PayVerifyCallback, which goes on to send an SMS resend request. The listener and
 * callback classes in this package read and write this activity's public fields directly, so those
 * fields are shared state.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.TimerButton;
import com.chinaums.securitykeypad.SKEditText;

import pay.ui.CouponListActivity;
import plugin.pay.core.SmsCodeCallback;
import plugin.pay.core.common.BusyState;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.common.UserMsg;
import app.env.AppContext;
import sdk.pay.core.request.RequestSender;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.request.bean.CardInfoRequest;
import plugin.pay.core.request.bean.CardInfoResponse;
import plugin.pay.core.request.bean.ResendMsgResponse;
import plugin.pay.core.request.bean.SmsCodeRequest;
import plugin.pay.core.request.bean.SmsCodeResponse;
import plugin.pay.core.net.message.VerifyRequest;
import plugin.pay.core.net.message.VerifyResponse;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;
import app.pay.core.PayDialogUtils;
import app.keypad.SecurityKeypad;

import java.util.ArrayList;

public class IdentityVerifyActivity extends CouponListActivity implements
		View.OnClickListener {
    public static boolean isPasswordReset;


	public BusyState busyState = new BusyState();
	// 输入密码的编辑框
	public SKEditText passwordInput;
	// 忘记密码的提示文字
	public TextView forgetPwdPrompt;
	// 短信验证码的布局
	public RelativeLayout smsVerifyLayout;
	// 用户账号
	public String mobile;
	// 商户号
	public String merchantId;
	// 商户侧的userId
	public String merchantUserId;
	/**
	 * Read from the "extendField" intent extra in onCreate, falling back to "" when the extra is
	 * absent.
	 */
	public String extendField;
	// 状态码
	public String statusCode;
	// 支付方式
	public int payMode;
	// 页面来源
	public String pageFrom;
	// 密码
	public String password;
	// 短信验证码
	public String smsCode;
	// 短信验证码的输入模块
	public EditText smsVerifyInput;
	// 获取验证码按钮
	public TimerButton getCodeButton;
	// 短信接收手机号提示
	public TextView smsPhonePrompt;
	/**
	 * Next starts unclickable and only the text watchers enable it. exitButton opens registration
	 * and is hidden in wallet mode, when statusCode is "0003", and when merchantId is
	 * "000000000000000".
	 */
	public Button nextButton,exitButton;
	public TextView titleView;
	public ImageView returnButton;
	/**
	 * Static, so one flag is shared by every instance; onResume clears it and resets the get-code
	 * button when it is set.
	 */
	public static boolean countdownExpired = false;
	/**
	 * Created and registered only in wallet mode; onDestroy unregisters it when non-null and then
	 * nulls it so it is not unregistered twice.
	 */
	public BroadcastReceiver passwordLengthReceiver = null;
	
	/**
	 * Non-null only outside wallet mode, and the Next handler relies on that to choose how the
	 * password is obtained and whether to close the keypad.
	 */
	public SecurityKeypad keypad = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_identity_verify);
		// 对界面上控件初始化
		titleView = (TextView) findViewById(R.id.uptl_title);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		exitButton = (Button) findViewById(R.id.uptl_exit);
		exitButton.setVisibility(View.VISIBLE);
		passwordInput = (SKEditText) findViewById(R.id.posplugin_password_input);
		forgetPwdPrompt = (TextView) findViewById(R.id.posplugin_forget_pwd_prompt);
		smsVerifyLayout = (RelativeLayout) findViewById(R.id.posplugin_smsverify_layout);
		smsVerifyInput = (EditText) findViewById(R.id.posplugin_smsverify_input);
		getCodeButton = (TimerButton) findViewById(R.id.posplugin_get_verifycode_btn);
		nextButton = (Button) findViewById(R.id.posplugin_id_verify_btn_next);
		smsPhonePrompt = (TextView) findViewById(R.id.posplugin_input_smsphone_prompt);
		returnButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		forgetPwdPrompt.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Next stays disabled until a watcher sees the required fields filled.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.button_initail);
		// In wallet mode the password field does not take typed input. The receiver listens for
		// password-length broadcasts, and a tap launches the wallet check through
		// WalletCheckTouchListener.
		if (!CommonUtil.isEmpty(CouponListActivity.walletType) && "1".equals(CouponListActivity.walletType)) {
			// 易钱包密码键盘初始化
			passwordLengthReceiver = new PasswordLengthReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE");
			registerReceiver(passwordLengthReceiver, intentFilter);
			passwordInput.setOnTouchListener(new WalletCheckTouchListener(this));
			passwordInput.addTextChangedListener(new PasswordLengthWatcher(this));
		} else {
			// Both fields drive the Next state here. buttonStateWatcher was already built in the
			// constructor, so it is non-null when attached.
			smsVerifyInput.addTextChangedListener(new SmsCodeFormatWatcher(this));
			passwordInput.addTextChangedListener(buttonStateWatcher);
			passwordInput.setOnTouchListener(new PasswordFocusTouchListener(this));
			// init password keypad
			keypad = new SecurityKeypad();
			keypad.listener = new EmptyKeypadCallback(this);
			keypad.addEditText(passwordInput);
		}
		titleView.setText(getResources().getString(R.string.ppplugin_idverify_title));
		exitButton.setText(getResources().getString(R.string.ppplugin_idverify_new_register));
		// Missing extras fall back to "" (and payMode to -1), so the equals checks on statusCode
		// and merchantId below get a value when the key is absent.
		mobile = getIntent().hasExtra("mobile") ? getIntent().getStringExtra(
				"mobile") : "";
		// 如果用户手机号为空的话就使用默认的
		if (TextUtils.isEmpty(mobile)) {
			// A mobile that is missing or empty is replaced by ByteUtil.defaultMobile, so the SMS
			// prompt below is normally shown.
			mobile = ByteUtil.defaultMobile;
		}
		merchantId = getIntent().hasExtra("merchantId") ? getIntent()
				.getStringExtra("merchantId") : "";
		Log.d("ddebug", "id  mMerchantId = " + merchantId);
		merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent()
				.getStringExtra("merchantUserId") : "";
		statusCode = getIntent().hasExtra("statusCode") ? getIntent()
				.getStringExtra("statusCode") : "";
		payMode = getIntent().hasExtra("MODE") ? getIntent().getIntExtra(
				"MODE", -1) : -1;
		pageFrom = getIntent().hasExtra("pageFrom") ? getIntent()
				.getStringExtra("pageFrom") : "";
		extendField = getIntent().hasExtra("extendField") ? getIntent()
				.getStringExtra("extendField") : "";
		// Wallet mode hides the SMS layout, the forget-password link and registration, because
		// there is no SMS step there.
		if (!CommonUtil.isEmpty(CouponListActivity.walletType) && "1".equals(CouponListActivity.walletType)) {
			smsVerifyLayout.setVisibility(View.GONE);
			forgetPwdPrompt.setVisibility(View.GONE);
			exitButton.setVisibility(View.GONE);
			passwordInput.setHint(getResources().getString(R.string.ppplugin_password_input_hint_yiqianbao));
		} else {
			smsVerifyLayout.setVisibility(View.VISIBLE);
			forgetPwdPrompt.setVisibility(View.VISIBLE);
			passwordInput.setHint(getResources().getString(R.string.ppplugin_password_input_hint));
			if (!TextUtils.isEmpty(mobile)) {
				smsPhonePrompt.setVisibility(View.VISIBLE);
				// Prompt is left text, then the masked mobile from CommonUtil.maskMobile, then
				// right text.
				smsPhonePrompt.setText(getResources().getString(R.string.ppplugin_smsphone_prompt_left) + CommonUtil.maskMobile(mobile) + getResources().getString(R.string.ppplugin_smsphone_prompt_right));
			}
			// statusCode "0003" switches to the alternate forget-password text and hides
			// registration.
			if (statusCode.equals("0003")) {
				forgetPwdPrompt.setText(R.string.ppplugin_forget_pos_password_prompt);
				exitButton.setVisibility(View.GONE);
			} else {
				forgetPwdPrompt.setText(R.string.ppplugin_forget_password_prompt);
			}
			if (merchantId.equals("000000000000000")) {
				exitButton.setVisibility(View.GONE);
			}
		}
		
		// Without network, onCreate stops here; the views are already configured but no SMS code
		// is requested.
		if (!CommonUtil
				.checkNetwork(IdentityVerifyActivity.this, true)) {
			return;
		}
		// Wallet mode has no SMS step, so no code is requested.
		if (!CommonUtil.isEmpty(CouponListActivity.walletType) && "1".equals(CouponListActivity.walletType)) {
			return;
		}
		// Sends the first SMS-code request automatically; SmsCodeCallback handles the response.
		// The get-code button sends the same request again on demand.
		SmsCodeRequest CardMsgRequest = new SmsCodeRequest();
		int requestType = SmsCodeRequest.requestType;
		RequestSender.send(IdentityVerifyActivity.this,
				CardMsgRequest, 3, SmsCodeResponse.class,
				new SmsCodeCallback(IdentityVerifyActivity.this));
	}

	/**
	 * Runs before onCreate. It builds buttonStateWatcher, which enables Next only when both the
	 * SMS field and the password field hold non-blank text after trimming.
	 */
	public IdentityVerifyActivity() {
		// 收到消息后重新提交请求
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						// A message with what 0 must carry a ResendMsgResponse in obj. It is
						// passed on with null user messages and null percentage data.
						ResendMsgResponse msgRequest = (ResendMsgResponse) msg.obj;
						submitRequest(msgRequest, null, null);
						break;
					default:
						break;
				}
			}
		};
		buttonStateWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: SMS "123 456" with an empty password disables Next, and typing one
				// password character then enables it.
				if (!TextUtils.isEmpty(smsVerifyInput.getText().toString()
						.trim())
						&& !TextUtils.isEmpty(passwordInput.getText()
								.toString().trim())) {
					nextButton.setClickable(true);
					nextButton
							.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
				} else {
					nextButton.setClickable(false);
					nextButton.setBackgroundResource(R.drawable.button_initail);
				}
			}
		};
	}

	/**
	 * Sends a CardInfoRequest. Timeout shows the timeout text, success passes null to showMessage,
	 * and error shows the server description. All three outcomes then hand the same three
	 * arguments to resubmitRequest.
	 */
	public final void submitRequest(ResendMsgResponse msgRequest,
			final ArrayList<UserMsg> userMsgs, final String percentageData) {
        CardInfoRequest cardInfoRequest = new CardInfoRequest();
        CommonUtil.getPaymentMedium(getApplicationContext());
	    
		RequestSender.send(IdentityVerifyActivity.this,
				cardInfoRequest, 3, CardInfoResponse.class,
				new BaseCallback() {
					@Override
					public void onTimeout(Context context) {
						PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
						resubmitRequest(IdentityVerifyActivity.this,
								msgRequest, userMsgs, percentageData);
					}

					@Override
					public void onSuccess(Context context,
							ParcelableModel response) {
						PayDialogUtils.showMessage(context, null);
						resubmitRequest(IdentityVerifyActivity.this, msgRequest, userMsgs,
								percentageData);
					}

					@Override
					public void onError(Context context,
							String responseCode, String responseDesc, ParcelableModel response) {
						PayDialogUtils.showMessage(context, responseDesc);
						resubmitRequest(IdentityVerifyActivity.this, msgRequest, userMsgs,percentageData);
					}
				});
	}

	public static void resubmitRequest(IdentityVerifyActivity activity,
			ResendMsgResponse msgRequest,
			ArrayList<UserMsg> userMsgs, String percentageData) {
		throw new NullPointerException();
	}

	/**
	 * 根据密码长度显示掩码
	 * 
	 * @param passwordLength
	 */
	public final void showPasswordMask(int passwordLength) {
		// Length 0 clears both the field and the stored password. onActivityResult uses this when
		// the wallet check is not RESULT_OK.
		if (passwordLength == 0) {
			passwordInput.setText("");
			password = "";
		} else if ((passwordLength > 0) && (passwordLength < 7)) {
			// Lengths 1 to 6 show that many asterisks, and the stored password is left unchanged.
			// For example, 4 gives "****" with the cursor after the last star. Negative lengths
			// and lengths of 7 or more leave the field as it is.
			StringBuffer s = new StringBuffer("");
			for (int i = 0; i < passwordLength; i++) {
				s.append("*");
			}
			passwordInput.setText(new String(s));
			passwordInput.setSelection(s.length());
		}
	}

	// 输入密码监听
	public TextWatcher buttonStateWatcher;

	/**
	 * 接口监听方法的实现
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 头布局的返回键
		case R.id.uptl_return:
			// payMode 256 goes straight back; any other mode asks for confirmation first.
			// onKeyDown applies the same rule to the hardware back key.
			if (payMode == 256) {
				onBackPressed();
			} else {
				showGiveUpDialog();
			}

			break;
		// 头布局的新用户注册
		case R.id.uptl_exit:
			// Registration receives pageFrom "registerOrRealName" plus the mobile and the two
			// merchant identifiers taken from this screen's intent.
			Intent addCardIntent = new Intent(this,
					AddCardActivity.class);
			addCardIntent.putExtra("pageFrom", "registerOrRealName");
			addCardIntent.putExtra("mobile", mobile);
			addCardIntent.putExtra("merchantId", merchantId);
			addCardIntent.putExtra("merchantUserId", merchantUserId);
			startActivity(addCardIntent);
			break;
		// 获取验证码
		case R.id.posplugin_get_verifycode_btn:
			// A manual resend is skipped entirely when the network check fails.
			if (!CommonUtil.isNetworkAvailable(IdentityVerifyActivity.this, true)) {
				return;
			}
			SmsCodeRequest CardMsgRequest = new SmsCodeRequest();
			int requestType = SmsCodeRequest.requestType;
			RequestSender.send(IdentityVerifyActivity.this,
					CardMsgRequest, 3, SmsCodeResponse.class,
					new SmsCodeCallback(IdentityVerifyActivity.this));
			break;
		// 下一步按钮的监听，点击后做一些验证码和密码格式校验
		case R.id.posplugin_id_verify_btn_next:
			// Both flags start true. In wallet mode the SMS branch is skipped, so the outcome
			// depends on the password checks alone.
			boolean passwordCorrect = true, smsCodeCorrect = true;
			// 检查密码是否合法
			if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
				passwordCorrect = false;
				PayDialogUtils.showMessage(this, getResources().getString(
						R.string.ppplugin_password_empty_prompt));
			} else if (passwordInput.getText().toString().trim().length() != 6) {
				passwordCorrect = false;
				PayDialogUtils.showMessage(this, getResources().getString(
						R.string.ppplugin_password_fail_prompt));
			} else if (CommonUtil.isEmpty(CouponListActivity.walletType)
					|| !"1".equals(CouponListActivity.walletType)) {
				// 检查短信验证码是否是空，以及是不是符合六位格式要求
				smsCode = smsVerifyInput.getText().toString().trim();
				smsCode = smsCode.replace(" ", "");
				if (TextUtils.isEmpty(smsCode)) {
					PayDialogUtils.showMessage(this, this.getString(R.string.ppplugin_verifycode_empty_prompt));
					smsCodeCorrect = false;
				} else if (!CommonUtil.checkSmsCode(this, smsCode, 6)) {
					smsCodeCorrect = false;
				}else{
					// The soft keyboard is hidden only once the code passes.
					CommonUtil.hideSoftInput(IdentityVerifyActivity.this);
				}
			}
			if (passwordCorrect && smsCodeCorrect) {
				VerifyRequest sendMsgRequest = new VerifyRequest();
				// With the keypad, the password is the encrypted form from the keypad field. In
				// wallet mode, the password field holds the string returned by the wallet check in
				// onActivityResult.
				sendMsgRequest.password = keypad != null ? passwordInput.encryptPassword(null, null) : password;
				sendMsgRequest.smsCode = smsCode;
				// 易钱包模式下没有安全键盘
				if (keypad != null) {
					// The keypad is closed before the request goes out; in wallet mode there is
					// none to close.
					keypad.close(IdentityVerifyActivity.this);
				}
				// PayVerifyCallback takes over. On success it sends the resend request, and on
				// timeout or error it only shows a message.
				RequestSender.send(IdentityVerifyActivity.this,
						sendMsgRequest, 3, VerifyResponse.class,
						new PayVerifyCallback(
								IdentityVerifyActivity.this));

			}
			break;
		// 忘记密码注册
		case R.id.posplugin_forget_pwd_prompt:
			Intent forgetIntent = new Intent(this,
					AddCardActivity.class);
			// Forgot-password passes only pageFrom "forgetPwd", with none of the identity extras
			// that registration gets.
			forgetIntent.putExtra("pageFrom", "forgetPwd");
			startActivity(forgetIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Called by SmsResendCallback on timeout or on an error with a description. It restarts the
	 * get-code countdown, tied to the SMS field.
	 */
	public static void restartCountdown(IdentityVerifyActivity activity) {
		activity.getCodeButton.startCountdown(activity, -1, activity.smsVerifyInput, null);
	}

	/**
	 * 返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is handled, and returning true keeps the default back
		// handling from also running.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (payMode == 256) {
				onBackPressed();
			} else {
				showGiveUpDialog();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 弹出废弃支付的提示
	public final void showGiveUpDialog() {
		// The first callback does nothing. The second callback reports the cancellation.
		CommonUtil.showDialog(this, getResources().getString(R.string.ppplugin_if_giveup_pay),
				getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
				getResources().getColor(R.color.bg_red),
				getResources().getColor(R.color.color_blue_light_3295E8), Gravity.CENTER, 60, false,
				new DialogCallback() {
					@Override
					public void onAction() {
					}
				}, new DialogCallback() {
					@Override
					public void onAction() {
						// An invokeMode other than "2", "4" or "5" reports code "1000" both by a
						// "qmfPayResult" broadcast and through WelcomeActivity. Modes "2", "4" and
						// "5" instead hand a cancel bundle to QuickPayService and finish all
						// activities via AppContext.
						if ((!CouponListActivity.invokeMode.equals("2"))
							&& (!CouponListActivity.invokeMode.equals("5")) && (!CouponListActivity.invokeMode.equals("4"))) {
							String errorCode = "1000";
							String errinfo = getResources().getString(R.string.pos_pay_status_1000);
							Intent intent = new Intent("qmfPayResult");
							intent.putExtra("errCode", errorCode);
							intent.putExtra("errInfo", errinfo);
							sendBroadcast(intent);
							WelcomeActivity.sendPayResultBroadcast(errorCode, errinfo);
						} else {
							Bundle payBundle = new Bundle();
							payBundle.putString("resultStatus", "cancel");
							payBundle.putString("resultInfo", IdentityVerifyActivity.this.getResources().getString(R.string.param_cancel));
							
							Context context = IdentityVerifyActivity.this.getApplicationContext();
							Intent intent = new Intent(context, QuickPayService.class);
							intent.putExtra("pay_result", payBundle);
							IdentityVerifyActivity.this.startService(intent);
							AppContext.getInstance().finishActivities();
						}
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 101 is the request code WalletCheckTouchListener uses to launch the wallet password
		// check. Any other result clears the mask and password so the
		// user has to enter the password again.
		case 101:
			if (resultCode == RESULT_OK) {

				String pwdString = data.getStringExtra("payPassword");

				// An empty returned password leaves the stored password unchanged and only shows a
				// message.
				if (CommonUtil.isEmpty(pwdString)) {
					PayDialogUtils.showMessage(
							getApplicationContext(),
							getResources()
									.getString(
											R.string.ppplugin_dialog_purse_not_get_pwdinfo_yiqianbao));

				} else {
					password = pwdString;
				}
			} else { // 获取不到密码,重新输密
				showPasswordMask(0);
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is static, so an instance resumed after the countdown expired elsewhere still
		// resets its button.
		if(countdownExpired){
			countdownExpired = false;
			getCodeButton.setText(getResources().getString(R.string.ppplugin_get_prompt));
			getCodeButton.setTextColor(getResources().getColor(R.color.public_color_textcolor_darkblue_two));
			getCodeButton.setEnabled(true);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The password text is cleared when the screen is destroyed.
		if(passwordInput != null){
			passwordInput.setText("");
		}
		// 广播取消注册，并置空广播对象
		if (passwordLengthReceiver != null) {
			unregisterReceiver(passwordLengthReceiver);
			passwordLengthReceiver = null;
		}
	}
	
}
