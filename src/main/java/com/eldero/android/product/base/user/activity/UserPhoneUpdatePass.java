/*
 * Lets a user reset the password of a phone account. The phone number comes from the launching
 * intent, the user types a six-digit SMS code and a new password, and submit sends both through
 * UserModel.updatePassword. UserModel is built with this activity's handler, whose handleMessage
 * routes messages by what: 333 settles the send-code button and restarts the countdown, 555 on a
 * true result logs in with the same phone and password, and 222 stores the returned user, opens
 * the optional target activity and closes the login screens. The static codeTimer and instance are
 * shared across activity objects and released only by the instance that owns them.
 */
package com.eldero.android.product.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_phone_update_pass)
public class UserPhoneUpdatePass extends BaseActivity {
	
	@ViewInject(R.id.top_title_txt)
	public TextView titleText;
	@ViewInject(R.id.top_arrow_back_img)
	public ImageView backImage;
	
	@ViewInject(R.id.user_register_code)
	public EditTextWithDelete codeEdit;                            //短信验证码输入框
	@ViewInject(R.id.user_register_password)
	public EditTextWithDelete passwordEdit;                        //密码输入框
	@ViewInject(R.id.sendcode_btn)
	public Button sendCodeButton;                     //发送短信验证码按钮
	@ViewInject(R.id.user_register_submit)
	public Button submitButton;                       //提交按钮
	
	public ProgressDialog progressDialog;
	/**
	 * Static, so it outlives any single activity object; it is created and started in initData and
	 * cancelled in onDestroy only by the current instance.
	 */
	public static CodeCountDownTimer codeTimer;
	
	private String phone = "";                                  //手机号
	private String code = "";                                   //短信验证码
	private String password = "";                               //密码
	
	/**
	 * Set by codeWatcher only when the code has exactly six characters; together with
	 * passwordFilled it decides whether submit is enabled.
	 */
	private boolean codeFilled = false;                  //短信验证码是否输入
	private boolean passwordFilled = false;              //密码是否输入
	
	/**
	 * Assigned in onCreate and cleared in onDestroy.
	 */
	public static UserPhoneUpdatePass instance = null;         //当前实例
	
	private UserModel accountModel;
	public Handler handler;
	/**
	 * Fully qualified class name of an activity in this package to open after login, read from the
	 * "tragetName" extra; null or empty means none.
	 */
	private String targetName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// readIntent runs first so phone is set before any send or submit, and createHandler must
		// come before initData because UserModel is constructed with handler, which would
		// otherwise still be null.
		readIntent();
		setupViews();
		createHandler();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so none reaches handleMessage after the views and dialog are
		// gone.
		handler.removeCallbacksAndMessages(null);
		// A newer instance may already have replaced the static instance and codeTimer, so only
		// the owner cancels the shared timer and clears the reference.
		if (instance == this) {
			if (codeTimer != null) {
				codeTimer.cancel();
				codeTimer = null;
			}
			instance = null;
		}
	}

	@Override
	public void readIntent() {
		try {
			Intent intent = getIntent();
			if(intent!=null){
				// Either extra may be absent, leaving phone or targetName null.
				phone = intent.getStringExtra("phone");
				targetName = intent.getStringExtra("tragetName");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setupViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_wait));
		
		titleText.setText(R.string.user_phone_updatepass);
		titleText.setVisibility(View.VISIBLE);
		
		backImage.setVisibility(View.VISIBLE);	
	}

	@SuppressLint("HandlerLeak")
	public void createHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// obj is a Bundle with result and message; on "true" the progress dialog stays up
				// while login runs with the phone and the password captured at submit.
				if (msg.what == 555) {
					Bundle bundle = (Bundle) msg.obj;
					if(null != bundle){
						String resultString = bundle.getString("result");
						String messageString = bundle.getString("message");
						if ("true".equals(resultString)) {
							ToastUtils.show("修改密码成功");
							accountModel.login(phone, password,"1");
						}else{
							progressDialog.dismiss();
							if(messageString != null && !"".equals(messageString)){
								ToastUtils.show(messageString);
							}
						}
					}
				} else if (msg.what == 333) {
					// Here obj is a String; on "true" the button is greyed and disabled and the
					// shared countdown restarted, otherwise the button is re-enabled so the user
					// can retry.
					String phoneString = (String) msg.obj;
					progressDialog.dismiss();
					if ("true".equals(phoneString)) {		
						sendCodeButton.setTextColor(Color.parseColor("#C8CED4"));
						sendCodeButton.setEnabled(false);
						sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
						if (codeTimer != null) {
							codeTimer.start();
						}
					} else {
						sendCodeButton.setEnabled(true);
						ToastUtils.show(getString(R.string.user_gain_code_fail));
					}
				} else if (msg.what == 222) {
					progressDialog.dismiss();
					Bundle bundle = (Bundle) msg.obj;
					String resultString = bundle.getString("result");
					String messageString = bundle.getString("message");
					UserInfo entity = (UserInfo) bundle.getSerializable("userInfoEntity");
					// On success the returned UserInfo is saved, loggedIn set and the keyboard
					// hidden; if targetName is non-empty that class is started, then this screen
					// and any open UserPhoneRegisterOne, UserPhoneLogin and UserGroupLogin screens
					// are finished.
					if ("true".equals(resultString)) {					
						accountModel.saveUserInfo(entity);	
						UserModel.loggedIn = true;				
						new ClickUtils();
						ClickUtils.hideSoftInput(UserPhoneUpdatePass.this);	
						if(targetName!=null&&!"".equals(targetName)) {
							Intent targetIntent = new Intent();
							targetIntent.setComponent(new ComponentName(getPackageName(),new String(targetName)));
							startActivity(targetIntent);
						}
						finish();
						if (UserPhoneRegisterOne.instance != null) {
							UserPhoneRegisterOne.instance.finish();
						}
						if (UserPhoneLogin.instance != null) {
							UserPhoneLogin.instance.finish();
						}
						if (UserGroupLogin.instance != null) {
							UserGroupLogin.instance.finish();
						}
						
						
					} else {
						// On failure only a non-empty message is shown; the progress dialog was
						// already dismissed above.
						if(messageString != null && !"".equals(messageString)){
							ToastUtils.show(messageString);
						}
					}
				}else{
					// Any other what just closes the progress dialog.
					progressDialog.dismiss();
				}
			};
		};
	}
	
	public void initData() {
		accountModel = new UserModel(this, handler);

		// Counts 60 seconds in 1-second ticks and starts at once, so the countdown text shows as
		// soon as the screen opens.
		codeTimer = new CodeCountDownTimer(60000, 1000);
		codeTimer.start();
		
		codeEdit.addTextChangedListener(codeWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
	}
	
	@Event(R.id.top_arrow_back_img)
	private void top_back_rlClick(View v){
		onBackPressed();
	}
	
	@Event(R.id.sendcode_btn)
	private void sendcode_btnClick(View v){
		// Taps in quick succession are filtered out; the button stays disabled until the 333
		// branch re-enables it on failure or the timer's onFinish does.
		if (!ClickUtils.isFastDoubleClick()) {
			progressDialog.show();
			sendCodeButton.setEnabled(false);
			accountModel.sendCode(phone);
		}
	}
	
	@Event(R.id.user_register_submit)
	private void user_register_submitClick(View v){
		if (!ClickUtils.isFastDoubleClick()) {
			// code and password are stored in fields here because the 555 branch reuses password
			// for the follow-up login.
			code = codeEdit.getText().toString();
			password = passwordEdit.getText().toString();

			progressDialog.show();

			UserInfo entity = new UserInfo();
			// Uses the same login type "1" that the 555 branch passes to login.
			entity.setLoginType("1");
			entity.setLoginId(phone);
			entity.setPassword(password);
			entity.setCode(code);
			entity.setPhone(phone);
			accountModel.updatePassword(entity);
		}
	}
	
	/**
	 * Drives the send-code button label: each tick shows whole seconds left, so 42999 ms left
	 * gives "42 秒后重发", and onFinish restores the resend text, enables the button and gives it the
	 * clickable background.
	 */
	class CodeCountDownTimer extends CountDownTimer {
		
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			sendCodeButton.setText(R.string.user_phone_register_regain_code);
			sendCodeButton.setEnabled(true);
			sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setText(millisUntilFinished / 1000 + " 秒后重发");
		}
		
	}

	public TextWatcher codeWatcher = new TextWatcher() {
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
			// Exactly six characters count as filled, so a 5- or 7-character code keeps submit
			// disabled.
			if (s.length() == 6) codeFilled = true;
			else codeFilled = false;
			
			if(codeFilled && passwordFilled){
				submitButton.setBackgroundResource(R.drawable.general_btn_selector);
				submitButton.setEnabled(true);
			}else{
				submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				submitButton.setEnabled(false);
			}
		}
	};
	
	public TextWatcher passwordWatcher = new TextWatcher() {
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
			// Any non-empty password counts; both watchers re-check both flags, so the button
			// reflects both fields whichever one changed.
			if (s.length() > 0) passwordFilled = true;
			else passwordFilled = false;

			if(codeFilled && passwordFilled){
				submitButton.setBackgroundResource(R.drawable.general_btn_selector);
				submitButton.setEnabled(true);
			}else{
				submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				submitButton.setEnabled(false);
			}
		}
	};
}
