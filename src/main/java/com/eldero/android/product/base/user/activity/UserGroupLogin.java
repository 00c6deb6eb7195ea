/*
 * Login screen for an account and password, with links to registration and password recovery and
 * sign-in through QQ or WeChat via ShareSDK. The target activity class name and its Bundle come
 * from the launching intent and are passed on to the target after login and to the register
 * screen. Results arrive in handleMessage. Message 0 is sent once third-party authorization has
 * filled userInfo and starts the third-party login; 222 carries a password-login result; on 111,
 * success logs in and failure removes the platform account. On success the user is saved,
 * UserModel.loggedIn is set, the target opens if named, and the screen finishes.
 */
package com.eldero.android.product.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.thirdgit.materialdialogs.Theme;
import com.eldero.android.complat.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 组织机构登录页
 */
@ContentView(R.layout.user_group_login)
public class UserGroupLogin extends BaseActivity {

	@ViewInject(R.id.top_text)
	public TextView titleText;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;
	@ViewInject(R.id.user_login_account)
	private EditTextWithDelete accountEdit;
	@ViewInject(R.id.user_login_password)
	private EditTextWithDelete passwordEdit;
	@ViewInject(R.id.user_login_btn)
	private Button loginBtn;
	
	/**
	 * Class name of the screen to open after login; null or empty means just close.
	 */
	private String targetName;//目标页面名称
	/**
	 * Passed on unchanged under "tragetBundle" to the target, register and forgot-password
	 * screens.
	 */
	private Bundle targetBundle; //目标页Bundle
	/**
	 * True only while the account field has exactly 11 characters.
	 */
	private boolean phoneValid = false;//手机号有效标志
	private boolean passwordValid = false;//密码有效标志
	private UserModel userModel;
	private MaterialDialog loadingDialog;//加载框
	/**
	 * Set by authorizeThirdParty; the 111 failure branch uses it to remove the account.
	 */
	private Platform platform; 
	/**
	 * Filled by the authorization callback for the third-party login, and replaced by the entity
	 * returned in a 222 result.
	 */
	private UserInfo userInfo = new UserInfo();
	/**
	 * Static flag set true by the password, register and forgot-password paths and false when
	 * third-party authorization starts.
	 */
	public static boolean loginPending = false;
	
	public static UserGroupLogin instance = null;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		messageHandler.removeCallbacksAndMessages(null);
		// Cleared only by the same screen, so a newer login screen's reference survives.
		if (instance == this) {
			instance = null;
		}
	}
	
	@Override
	public void readIntent() {
		// Assigned here, before the superclass call, rather than in onCreate.
		instance = this;
		try{
			Intent intent = getIntent();
			if(intent != null){
				targetName = intent.getStringExtra("tragetName");
				targetBundle = intent.getBundleExtra("tragetBundle");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		super.readIntent();
	}
	
	@Override
	public void initViews() {
		titleText.setText(R.string.user_login_title);
		titleText.setVisibility(View.VISIBLE);
		backImg.setVisibility(View.VISIBLE);
		accountEdit.addTextChangedListener(accountWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
		// 初始化等待框
		loadingDialog = new MaterialDialog.Builder(UserGroupLogin.this)
				.theme(Theme.LIGHT)
				.b(R.string.please_wait)
				.progress(true, 0)
				.a(false)
				.e();
		// Built after the dialog, with messageHandler, which is inherited since this class does
		// not declare it.
		userModel = new UserModel(UserGroupLogin.this, messageHandler);
		super.initViews();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Sent by the authorization callback after it has copied the platform data into userInfo.
		if (msg.what == 0) {
			loadingDialog.show();
			//第三方登录或注册一体化
			userModel.thirdPartyLogin(userInfo);
		}else if (msg.what == 222) {
			//登录直达该页面
			Bundle bundle = (Bundle) msg.obj;
			String result = bundle.getString("result");
			String errormsg = bundle.getString("message");
			// userInfo is replaced by the returned entity before saving, dropping the third-party
			// fields it held.
			userInfo = (UserInfo) bundle.getSerializable("userInfoEntity");
			// The dialog is closed and any message is shown, whether or not the result is "true".
			loadingDialog.dismiss();
			if (errormsg != null && !"".equals(errormsg)) {
				ToastUtils.showShort(errormsg);
			}
			// Any result other than the string "true" leaves the screen open.
			if ("true".equals(result)) {
				userModel.saveUserInfo(userInfo);
				UserModel.loggedIn = true;//已经登录
				new ClickUtils();
				ClickUtils.hideSoftInput(UserGroupLogin.this);
				if (targetName != null && !"".equals(targetName)) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(getPackageName(), new String(targetName)));
					intent.putExtra("tragetBundle", targetBundle);
					startActivity(intent);
				}
				UserGroupLogin.this.finish();
			}
		}else {
			// Every code other than 0 and 222 closes the dialog, even if it is not 111.
			loadingDialog.dismiss();
			if (msg.what == 111) {
				Bundle bundle = (Bundle) msg.obj;
				if (bundle != null) {
					String result = bundle.getString("result");
					String errormsg = bundle.getString("message");
					if (errormsg != null && !"".equals(errormsg)) {
						ToastUtils.showShort(errormsg);
					}
					if ("true".equals(result)) {
						// 登录成功跳页
						UserModel.loggedIn = true;//已经登录
						userModel.saveUserInfo(userInfo);
						if (targetName != null && !"".equals(targetName)) {
							Intent intent = new Intent();
							intent.setComponent(new ComponentName(getPackageName(), targetName));
							intent.putExtra("tragetBundle", targetBundle);
							startActivity(intent);
						}
						UserGroupLogin.this.finish();
					} else {
						// 登录失败删除平台账户
						if (platform.isAuthValid()) {
							platform.removeAccount(true); 	
						}
					}
				}
			}
		}
	}
	
	/** 
	 * 退出
	 * @param view
	 */
	@Event(R.id.top_back_rl)
	private void backClick(View view) {
		new ClickUtils();
		ClickUtils.hideSoftInput(UserGroupLogin.this);
		onBackPressed();
	}
	
	/** 
	 * 登录
	 * @param view
	 */
	@Event(R.id.user_login_btn)
	private void userLoginClick(View view) {
		String account = accountEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// No checks here; the button is only enabled once there are 11 account characters and a
		// non-empty password.
		loadingDialog.show();
		loginPending = true;
		// Passes "1" as the third argument, as the password-reset screen's login also does.
		userModel.login(account, password, "1");
	}
	
	/** 
	 * 调注册
	 * @param view
	 */
	@Event(2131297581)
	private void registerClick(View view) {
		loginPending = true;
		new ClickUtils();
		ClickUtils.hideSoftInput(UserGroupLogin.this);
		Intent registerIntent = new Intent(UserGroupLogin.this, UserPhoneRegisterOne.class);
		registerIntent.putExtra("tragetName", targetName);
		registerIntent.putExtra("tragetBundle", targetBundle);
		startActivity(registerIntent);
	}
	
	/** 
	 * 忘记密码,跳注册页
	 * @param view
	 */
	@Event(2131298106)
	private void upPassClick(View view) {
		loginPending = true;
		String phone = accountEdit.getText().toString();
		if (!"".equals(phone) && phone != null) {
			// The length must be exactly 11 before the prefix is tested, e.g. the 10-character
			// "1381234567" gets the length toast.
			if(phone.length() != 11){
				ToastUtils.showShort("手机号长度应为11位！");
			}else{
				// The first two characters decide: "15800000000" gives "15" and opens
				// registration, while "17..." shows user_phone_error.
				String str = (String) phone.subSequence(0, 2);
				if ("13".equals(str) || "15".equals(str) || "18".equals(str)) {
					Intent registerIntent = new Intent(UserGroupLogin.this, UserPhoneRegisterOne.class);
					registerIntent.putExtra("tragetName", targetName);
					registerIntent.putExtra("tragetBundle", targetBundle);
					// The typed phone is passed under "accountnum" along with the target extras.
					registerIntent.putExtra("accountnum", phone);
					startActivity(registerIntent);
				} else {
					ToastUtils.showShort(getString(R.string.user_phone_error));
				}
			}
		} else {
			ToastUtils.showShort("请输入手机号！");
		}
	}
	
	/** 
	 * 微博登录按钮点击
	 * @param view
	 */
	@Event(2131296762)
	private void sinaClick(View view) {
		new ClickUtils();
		ClickUtils.hideSoftInput(UserGroupLogin.this);
	}
	
	/** 
	 * QQ第三方登录
	 * @param view
	 */
	@Event(2131296761)
	private void qqClick(View view) {
		new ClickUtils();
		ClickUtils.hideSoftInput(UserGroupLogin.this);
		// "2" is the type code for QQ, as documented on authorizeThirdParty.
		authorizeThirdParty(QQ.NAME, "2");
	}
	
	/** 
	 * 微信第三方登录
	 * @param view
	 */
	@Event(2131296763)
	private void wechatClick(View view) {
		new ClickUtils();
		ClickUtils.hideSoftInput(UserGroupLogin.this);
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so the catch
			// shows the same toast as the null check.
			PackageInfo packageInfo = getPackageManager().getPackageInfo("com.tencent.mm", 0);
			if (packageInfo == null) {
				ToastUtils.showShort(R.string.nowechat);
			} else {
				authorizeThirdParty(Wechat.NAME, "5");
			}
		} catch (Exception e) {
			ToastUtils.showShort(R.string.nowechat);
		}
	}
	
	/**
	 * 第三方登录
	 * @param name 平台名称
	 * @param type  登录类型，2为QQ，5为微信。
	 */
	private void authorizeThirdParty(String name, final String type){
		// The third-party flow resets the static flag before authorizing.
		loginPending = false;
		platform = ShareSDK.getPlatform(name);
		// If an earlier authorization is still valid, cookie removal on authorize is switched on.
		if (platform.isAuthValid()) {
			ShareSDK.removeCookieOnAuthorize(true);
		}
		platform.SSOSetting(false);
		platform.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable t) {}
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// The platform's stored user id becomes the loginId, and type records the caller's
				// code ("2" for QQ, "5" for WeChat).
				userInfo.setLoginId(platform.getDb().getUserId());
				userInfo.setNickName(platform.getDb().get("nickname"));
				userInfo.setHeadUrl(platform.getDb().getUserIcon());
				userInfo.setType(type);
				// The login is handed to handleMessage through message 0 instead of being started
				// inside the callback.
				messageHandler.sendEmptyMessage(0);
			}
			
			@Override
			public void onCancel(Platform platform, int action) {}
		});
		platform.authorize();
	}

	/*************************************
	 * 登录账号输入框监听
	 ******************************************************/
	public TextWatcher accountWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			int phoneLenth = s.length();
			// Only the length is tested here; the 13/15/18 prefix check runs only in the
			// forgot-password handler.
			if (phoneLenth == 11) {
				phoneValid = true;
			} else {
				phoneValid = false;
			}
			if (phoneValid && passwordValid) {
				// 登录按钮可点击
				loginBtn.setBackgroundResource(R.drawable.general_btn_selector);
				loginBtn.setEnabled(true);
			} else {
				loginBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				loginBtn.setEnabled(false);
			}
		}
	};

	/*************************************
	 * 登録密碼輸入框监听
	 ******************************************************/
	public TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			int passwordLenth = s.length();
			if (passwordLenth > 0) {
				passwordValid = true;
			} else {
				passwordValid = false;
			}
			// The same combined check as in accountWatcher, so the last edited field decides the
			// button state.
			if (phoneValid && passwordValid) {
				// 登录按钮可点击
				loginBtn.setBackgroundResource(R.drawable.general_btn_selector);
				loginBtn.setEnabled(true);
			} else {
				loginBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				loginBtn.setEnabled(false);
			}
		}
	};
}
