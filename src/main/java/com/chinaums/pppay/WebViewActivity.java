/*
 * Shows a web page under a title bar whose back button closes the screen. onCreate turns
 * JavaScript on and file access off and installs ObjcSchemeWebViewClient. Only when the
 * webViewCode extra is 100 does it load a coupon detail page built from the couponNo extra. With
 * any other code the view stays empty.
 */
package com.chinaums.pppay;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

public class WebViewActivity extends CouponListActivity
{
	
	public WebView webView;
	public TextView titleView;
	public ImageView returnButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new FinishClickListener(this));
		titleView = (TextView) findViewById(R.id.uptl_title);
		webView = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(false); // 不允许访问本地文件
		webSettings.setBuiltInZoomControls(false); // 是否支持缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// A cached copy is used whenever one exists, even an expired one, and the network is used
		// only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		webSettings.setSavePassword(false);
		webView.setWebViewClient(new ObjcSchemeWebViewClient(this));
		// A missing webViewCode reads as 0, so nothing is loaded and the title is left unset.
		int type = getIntent().getIntExtra("webViewCode", 0);
		if(type == 100)
		{
			titleView.setText(getResources().getString(R.string.ppplugin_webview_title_coupon));
			String couponNo = getIntent().hasExtra("couponNo") ? 
					getIntent().getStringExtra("couponNo") : "";
			// An empty coupon number shows a message instead, and the page stays blank.
			if(!CommonUtil.isEmpty(couponNo))
			{
				// Uri.encode escapes the coupon number for the query string; for example, a space
				// becomes %20.
				String encodedCouponNo = Uri.encode(couponNo);
				String uri = "http://m.coupon-portal.example/index.php/mp/eventdetail?cno=" + encodedCouponNo;
				// When CommonUtil.environment is "TEST", a different host is used with the same
				// path and query.
				if("TEST".equals(CommonUtil.environment))
				{
					uri = "http://203.0.113.10:25614/index.php/mp/eventdetail?cno=" + encodedCouponNo;
				}
				webView.loadUrl(uri);
			}
			else
			{
				PayDialogUtils.showMessage(this, "优惠券信息缺失！");
			}
		}
	}
	
	
}
