/*
 * Shows a share screen where each platform row sets a platform key and calls share. share builds a
 * OnekeyShare dialog with a fixed title, text, link and the app icon, while the recommend row
 * opens ShareErweima instead. setImgPathForShare writes the icon into the image directory only
 * when that folder is missing. onResume hides any open soft keyboard.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allen.library.SuperTextView;
import com.eldero.android.R;
import com.eldero.android.complat.config.AppConfig;
import com.eldero.android.complat.utils.BitmapSaver;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.nb_share_to_friend)
public class TuijianActivity extends BaseActivity
		implements View.OnClickListener {

	private String platform;
	
	private String imgPath;

	@ViewInject(R.id.top_toolbar)
	private JmTopBar topview;

	@ViewInject(R.id.stv_sina)
	private SuperTextView sina;


	@ViewInject(R.id.stv_wechat)
	private SuperTextView wechat;

	@ViewInject(R.id.stv_wechatmoments)
	private SuperTextView wxcircle;

	@ViewInject(R.id.stv_qq)
	private SuperTextView qq;

	@ViewInject(R.id.stv_qzone)
	private SuperTextView qzon;


	@ViewInject(R.id.stv_recommend)
	private SuperTextView recomment;



	@Override
	protected void onResume() {
		super.onResume();
		// peekDecorView is null before the window has a decor, leaving no window token to hide the
		// keyboard from.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void initView() {
		super.initView();
		sina.setOnClickListener(this);
		wechat.setOnClickListener(this);
		wxcircle.setOnClickListener(this);
		qq.setOnClickListener(this);
		qzon.setOnClickListener(this);
		recomment.setOnClickListener(this);
		topview.setOnLeftClickListener(TuijianActivity.this::onBackPressed);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stv_sina:
			platform = "SinaWeibo";
			share();
			break;
		case R.id.stv_wechat:
			platform = "Wechat";
			share();
			break;
		case R.id.stv_wechatmoments:
			platform = "WechatMoments";
			share();
			break;
		case R.id.stv_qq:
			platform = "QQ";
			share();
			break;
		case R.id.stv_qzone:
			platform = "QZone";
			share();
			break;
		
	case R.id.stv_recommend:
		Intent intent = new Intent();
		intent.setClass(TuijianActivity.this, ShareErweima.class);
		startActivity(intent);		
		break;
		default:
			break;
		}
	}

	private void share() {
		setImgPathForShare();
		String titleUrl = AppConstants.SHARE_URL;
		OnekeyShare oks = new OnekeyShare();
		if(platform!=null){
			oks.setPlatform(platform);
		}
		oks.setTitle("便民办事App");
		oks.setTitleUrl(titleUrl);
		// Only for the "SinaWeibo" key is the link appended to the text; other platforms get it
		// only through setTitleUrl and setUrl.
		if(platform!=null && "SinaWeibo".equals(platform)){
			oks.setText("我在“便民办事App”发现了很多方便的功能，快下载一起使用吧！"+titleUrl);		
		}else{
			oks.setText("我在“便民办事App”发现了很多方便的功能，快下载一起使用吧！");
		}		
		// The image is read from the folder that setImgPathForShare prepared just before.
		oks.setImagePath(imgPath+"default.png");
		oks.setUrl(titleUrl);
		oks.setSilent(false);
		
		oks.show(TuijianActivity.this);

	}

	private void setImgPathForShare() {
		try {
			imgPath = AppConfig.imageDir+"default/";
			File file = new File(imgPath);
			// The icon is saved only when the folder does not exist; any exception is swallowed
			// and sharing goes on regardless.
			if (!file.exists()) {
				BitmapSaver.saveBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon),imgPath,"default");
			}
		} catch (Exception e) {
		}
	}

}
