/*
 * Logs a user in with a third-party account through ShareSDK, with QQ and WeChat wired to
 * handlers. loginWithPlatform authorizes the chosen platform and, on completion, copies its user
 * id, nickname, icon and the login type into entity and posts message 0 to messageHandler.
 * handleMessage then shows the loading dialog and calls UserModel.socialLogin. A 111 message with
 * a true result marks the user logged in, saves entity and forwards targetBundle to the optional
 * target activity, while a failure removes the platform's stored authorization.
 */
package com.eldero.android.product.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.complat.thirdgit.materialdialogs.Theme;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_social_login)
public class UserSocialLogin extends BaseActivity {

	@ViewInject(R.id.top_title_txt)
	public TextView titleText;                                     //标题

	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;   				                   //返回按钮

	private MaterialDialog loadingDialog;                          //加载进度条
	private UserModel accountModel;
	private String targetName;
	/**
	 * Passed on unchanged as the "tragetBundle" extra of the target activity.
	 */
	private Bundle targetBundle;

	private UserInfo entity = new UserInfo();                         //用户信息实体
	/**
	 * Platform of the latest attempt, kept so a failed server login can remove its account.
	 */
	private Platform platform;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending messages so a late message cannot touch the dismissed dialog or the
		// finished activity.
		messageHandler.removeCallbacksAndMessages(null);
	};

	@Override
	public void readIntent() {
		try{
			Intent intent = getIntent();
			if(intent!=null){
				targetName = intent.getStringExtra("tragetName");
				targetBundle = intent.getBundleExtra("tragetBundle");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		super.readIntent();
	}

	@Override
	public void initViews() {
		titleText.setText(R.string.user_login_title);
		titleText.setVisibility(View.VISIBLE);
		backImage.setVisibility(View.VISIBLE);

		loadingDialog = new MaterialDialog.Builder(this).theme(Theme.LIGHT).b(R.string.please_wait).progress(true, 0).a(false).e();
		// accountModel is given messageHandler, the same handler that receives message 0 and is
		// cleared in onDestroy.
		accountModel = new UserModel(this,messageHandler);
		super.initViews();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 0 comes from the platform callback; every other what closes the loading dialog
		// first.
		if (msg.what == 0) {
			loadingDialog.show();
			accountModel.socialLogin(entity);
		} else {
			loadingDialog.dismiss();
			if (msg.what == 111) {
				Bundle bundle = (Bundle) msg.obj;
				if(bundle != null) {
					String resultString = bundle.getString("result");
					String messageString = bundle.getString("message");
					// The message is shown whatever the result, before success or failure is
					// handled.
					if(messageString!=null&&!"".equals(messageString)){
						ToastUtils.show(messageString);
					}
					if ("true".equals(resultString)) {
						UserModel.loggedIn = true;
						accountModel.saveUserInfo(entity);
						if(targetName!=null&&!"".equals(targetName)){
							Intent intent = new Intent();
							intent.setComponent(new ComponentName(getPackageName(), targetName));
							intent.putExtra("tragetBundle", targetBundle);
							startActivity(intent);
						}
						finish();
					}else{
						// Removing a still-valid authorization makes the next attempt authorize
						// afresh instead of reusing the rejected account.
						if(platform.isAuthValid()){
							platform.removeAccount(true);
						}
					}
				}
			}
		}

	}

	@Event(R.id.top_arrow_back_img)
	private void backClick(View v) {
		onBackPressed();
	}

	@Event(R.id.user_social_login_sina_img)
	private void sinaClick(View v) {

	}

	@Event(R.id.user_social_login_tencent_img)
	private void tencentClick(View v) {
	}

	@Event(R.id.user_social_login_qq_img)
	private void qqClick(View v) {
		// Login type "2" is stored on entity for the server login; WeChat uses "5".
		loginWithPlatform(QQ.NAME, "2");
	}

	@Event(R.id.user_social_login_wechat_img)
	private void wechatClick(View v) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, so
			// the catch also shows the no-WeChat message.
			PackageInfo pi = getPackageManager().getPackageInfo(
					"com.tencent.mm", 0);
			if(pi == null){
				ToastUtils.show(R.string.nowechat);
			}else{
				loginWithPlatform(Wechat.NAME, "5");
			}
		} catch (Exception e) {
			ToastUtils.show(R.string.nowechat);
		}
	}
	/**
	 * 第三方平台登录
	 * @param platformName 平台名称
	 * @param loginType 登录类型
	 */
	private void loginWithPlatform(String platformName, final String loginType) {
		platform = ShareSDK.getPlatform(platformName);
		if (platform.isAuthValid()) {
			ShareSDK.removeCookieOnAuthorize(true);
		}
		platform.SSOSetting(false);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {

			}
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				// entity is one field reused across attempts, so each completion overwrites the
				// previous id, name, icon and type.
				entity.setLoginId(platform.getDb().getUserId());
				entity.setName(platform.getDb().get("nickname"));
				entity.setHeadUrl(platform.getDb().getUserIcon());
				entity.setLoginType(loginType);
				// The server login is handed to handleMessage through message 0 instead of running
				// inside the callback.
				messageHandler.sendEmptyMessage(0);
			}
			@Override
			public void onCancel(Platform platform, int action) {

			}
		});
		// Results arrive only through the listener set above.
		platform.authorize();
	}
}
