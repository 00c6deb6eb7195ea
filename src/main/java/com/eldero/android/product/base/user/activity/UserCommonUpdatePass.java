/*
 * Resets the account's common password with an SMS code, then logs straight in with the new
 * password. The phone number and an optional target activity class name come from the launching
 * intent. The send-code button asks UserModel for a code and starts a 60-second countdown on
 * success. The submit button, enabled once the code has six characters and the password is
 * non-empty, sends the update. One Handler handles all results: a successful update logs in with
 * the same loginId and password, and a successful login saves the user, opens the target if one is
 * given, and finishes this screen and every other login/register screen whose static instance is
 * set.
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

/**
 * 更改通用密码
 */
@ContentView(R.layout.user_common_update_pass)
public class UserCommonUpdatePass extends BaseActivity {

	@ViewInject(R.id.top_title_txt)
	public TextView titleText;
	@ViewInject(R.id.top_arrow_back_img)
	public ImageView backImg;
	@ViewInject(R.id.user_loginname)
	private TextView loginNameText;
	@ViewInject(R.id.user_register_password)
	public EditTextWithDelete passwordEdit;
	@ViewInject(R.id.user_register_code)
	public EditTextWithDelete codeEdit;
	@ViewInject(R.id.sendcode_btn)
	public Button sendCodeBtn;
	@ViewInject(R.id.user_register_submit)
	public Button submitBtn;
	
	/**
	 * Created in initListeners with the handler, so it is null until then; initHandler must run
	 * first or the model would get a null handler.
	 */
	private UserModel userModel;
	public Handler handler;
	/**
	 * The empty default is replaced by the "loginid" extra, which is null if the intent lacks it.
	 */
	private String loginId = "";//手机号
	private String targetName;//目标页面
	private String code = "";//验证码
	/**
	 * Captured at submit and reused by the 555 success branch to log in, so it holds exactly the
	 * password that was sent in the update.
	 */
	private String password = "";//密码
	private boolean codeFilled = false;
	private boolean passwordFilled = false;
	/**
	 * Static, and a new timer is created on each onCreate, replacing the one any earlier screen
	 * left here.
	 */
	public static CodeCountDownTimer codeTimer;
	public ProgressDialog progressDialog;//加载框
	
	/**
	 * Points at the most recently created screen; onDestroy clears it only if it still points at
	 * the screen being destroyed.
	 */
	public static UserCommonUpdatePass instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first so the check in onDestroy matches this screen.
		instance = this;
		readIntent();
		setupViews();
		// The handler must exist before initListeners passes it to UserModel.
		initHandler();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops pending results so handleMessage cannot touch the views or dialog of a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		// If a newer screen has already replaced the statics, they are left alone so its countdown
		// keeps running.
		if (instance == this) {
			instance = null;
			if (codeTimer != null) {
				codeTimer.cancel();
				codeTimer = null;
			}
		}
	}
	
	@Override
	public void readIntent() {
		try{
			Intent intent = getIntent();
			if(intent != null){
				loginId = intent.getStringExtra("loginid");
				// The extra key is spelled "tragetName"; callers must use the same spelling.
				targetName = intent.getStringExtra("tragetName");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void setupViews() {
		// 初始化加载框
		progressDialog = new ProgressDialog(UserCommonUpdatePass.this);
		progressDialog.setMessage(getString(R.string.please_wait));
		
		titleText.setText(R.string.user_common_updatepass);
		titleText.setVisibility(View.VISIBLE);
		
		loginNameText.setText(loginId);
		
		backImg.setVisibility(View.VISIBLE);
	}

	@SuppressLint("HandlerLeak")
	public void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Update result: the Bundle carries a "result" string and an optional "message".
				if (msg.what == 555) {
					//设置通用密码
					Bundle bundle = (Bundle) msg.obj;
					if(bundle != null){
						String result = bundle.getString("result");
						String errormsg = bundle.getString("message");
						if("true".equals(result)){
							ToastUtils.showShort("修改密码成功");
							//登录直达该页面
							userModel.login(loginId, password, "1");
						}else{
							progressDialog.dismiss();
							if(errormsg != null && !"".equals(errormsg)){
								ToastUtils.showShort(errormsg);
							}
						}
					}
				}else if (msg.what == 333) {
					//获取手机验证码
					String result = (String) msg.obj;
					progressDialog.dismiss();
					if("true".equals(result)){
						//成功
						sendCodeBtn.setTextColor(Color.parseColor("#C8CED4"));
						sendCodeBtn.setEnabled(false);
						sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
						// codeTimer is null only after onDestroy has cleared it, so a late result
						// cannot start a countdown.
						if (codeTimer != null) {
							codeTimer.start();//获取验证码倒计时
						}
					}else{
						//失败
						sendCodeBtn.setEnabled(true);
						ToastUtils.showShort(getString(R.string.user_gain_code_fail));
					}
				}else if (msg.what == 222) {
					//登录直达该页面
					progressDialog.dismiss();
					Bundle bundle = (Bundle) msg.obj;
					String result = bundle.getString("result");
					String errormsg = bundle.getString("message");
					UserInfo userinfo = (UserInfo) bundle.getSerializable("userInfoEntity");
					if("true".equals(result)){
						userModel.saveUserInfo(userinfo);
						UserModel.loggedIn = true;//已经登录
						new ClickUtils();
						ClickUtils.hideSoftInput(UserCommonUpdatePass.this);
						// targetName is a class name inside this app's package; null or empty
						// means only close the login screens.
						if (targetName != null && !"".equals(targetName)) {
							Intent intent = new Intent();
							intent.setComponent(new ComponentName(getPackageName(), new String(targetName)));
							startActivity(intent);
						}
						UserCommonUpdatePass.this.finish();
						// Each login/register screen exposes a static instance, and finishing the
						// ones still set closes the whole login flow.
						if (null != UserPhoneRegisterOne.instance)
							UserPhoneRegisterOne.instance.finish();
						if (null != UserPhoneLogin.instance)
							UserPhoneLogin.instance.finish();
						if(null != UserCommonLogin.instance)
							UserCommonLogin.instance.finish();
						if(null != UserGroupLogin.instance)
							UserGroupLogin.instance.finish();
					}else{
						if(errormsg != null && !"".equals(errormsg)){
							ToastUtils.showShort(errormsg);
						}
					}
				}else{
					// Any other message code only closes the dialog.
					progressDialog.dismiss();
				}
			}
		};
	}

	public void initListeners() {
		loginNameText.setOnKeyListener(null);
		userModel = new UserModel(UserCommonUpdatePass.this, handler);
		// 60000 ms in total with 1000 ms ticks, so the button counts down from about 60 seconds
		// before onFinish restores it.
		codeTimer = new CodeCountDownTimer(60000, 1000);
		
		sendCodeBtn.setEnabled(true);
		sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
		
		codeEdit.addTextChangedListener(codeWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
	}
	
	// 验证码输入框监听
	public TextWatcher codeWatcher = new TextWatcher() {		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}		
		@Override
		public void afterTextChanged(Editable s) {
			int codeLenth = s.length();
			// Exactly six characters counts as filled; five or seven both disable submit.
			if (codeLenth == 6) {
				codeFilled = true;
			} else {
				codeFilled = false;
			}
			// Both watchers share codeFilled and passwordFilled, so whichever field changes last
			// decides the button state.
			if (codeFilled && passwordFilled) {
				submitBtn.setBackgroundResource(R.drawable.general_btn_selector);
				submitBtn.setEnabled(true);
			} else {
				submitBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				submitBtn.setEnabled(false);
			}
		}
	};

	// 密码输入框监听
	public TextWatcher passwordWatcher = new TextWatcher() {	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}		
		@Override
		public void afterTextChanged(Editable s) {
			int passwordLenth = s.length();
			if (passwordLenth > 0) {
				passwordFilled = true;
			} else {
				passwordFilled = false;
			}
			if (codeFilled && passwordFilled) {
				submitBtn.setBackgroundResource(R.drawable.general_btn_selector);
				submitBtn.setEnabled(true);
			} else {
				submitBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				submitBtn.setEnabled(false);
			}
		}
	};
	
	// 获取验证码的倒计时类
	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			sendCodeBtn.setText(R.string.user_phone_register_regain_code);
			sendCodeBtn.setEnabled(true);
			sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 45800 ms left shows "45 秒后重发".
			sendCodeBtn.setText(millisUntilFinished / 1000 + " 秒后重发");
		}
	}
	
	/** 
	 * 返回键点击事件
	 * @param view
	 */
	@Event(R.id.top_back_rl)
	private void top_back_rlClick(View view) {
		onBackPressed();
	}
	
	/** 
	 * 获取验证码,倒计时
	 * @param view
	 */
	@Event(R.id.sendcode_btn)
	private void sendcode_btnClick(View view) {
		// isFastDoubleClick filters rapid repeat taps so a single tap sends one request.
		if(!ClickUtils.isFastDoubleClick()){
			progressDialog.show();
			// Stays disabled until the 333 result either starts the countdown or re-enables it.
			sendCodeBtn.setEnabled(false);
			userModel.sendCode(loginId);
		}
	}
	
	@Event(R.id.user_register_submit)
	private void user_register_submitClick(View view) {
		if(!ClickUtils.isFastDoubleClick()){
			// No checks here; the button is only enabled once the watchers see a six-character
			// code and a non-empty password.
			code = codeEdit.getText().toString();
			password = passwordEdit.getText().toString();
			
			progressDialog.show();
			UserInfo userInfo = new UserInfo();
			// Type "0" and an empty real name go with the phone, new password and code in the
			// update request.
			userInfo.setType("0");
			userInfo.setLoginId(loginId);
			userInfo.setPassword(password);
			userInfo.setCode(code);
			userInfo.setRealName("");
			userModel.updatePassword(userInfo);
		}
	}
}
