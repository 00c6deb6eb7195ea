/*
 * Shows a scan-code payment page in an embedded WebView and reports the outcome to
 * QuickPayService. onCreate configures the WebView and reads the caller's "extra_args" bundle. It
 * checks the function code, the required keys and the URL prefix, then either loads the page with
 * the caller's identifiers appended or sends back an error bundle. Failed checks and the back key
 * both end in returnResult.
 */
package com.chinaums.pppay.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.R;
import com.chinaums.pppay.quickpay.service.QuickPayService;

import sdk.common.text.util.StringUtil;
import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import sdk.pay.core.result.PayResultHolder;
import sdk.pay.core.common.CommonUtil;
import sdk.pay.core.request.SdkConfig;

public class ScanCodePayWebViewActivity extends CouponListActivity{

	public TextView titleView;
	
	public ImageView returnButton;

	/**
	 * Set only once the bundle has passed the first checks; it stays null otherwise.
	 */
	public Bundle extraArgs;
	
	public ScanCodePayWebView webView;
	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			}
		};
	};

	public String scanCodeUrl="";
	public String merchantUserId="";
	public String mobile="";
	/**
	 * These three fields are static, so each accepted bundle overwrites them at class level and
	 * the values outlive the activity.
	 */
	public static String bundleName=null ;
	public static String callerAppName=null ;
	public static String merchantId=null ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scancode_pay_webview);

		returnButton = (ImageView)findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new ReturnClickListener(this));

		titleView = (TextView)findViewById(R.id.uptl_title);

		webView = (ScanCodePayWebView) findViewById(R.id.web_view);
		webView.initWebView(handler, this);
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setSavePassword(false);
		// The platform's default agent is kept, followed by " qmf_pp_pay_unify_plugin/" and
		// SdkConfig.config.userAgentSuffix.
		webSettings.setUserAgentString(StringUtil.concat(webSettings.getUserAgentString(), " qmf_pp_pay_unify_plugin/").append(SdkConfig.config.userAgentSuffix).toString());
		webView.setChromeClient(new TitleChromeClient());
		webView.setWebViewClient(new PayWebViewClient(this));

		Bundle bundle = getIntent().getBundleExtra("extra_args");
		if (null != bundle) {
			// A bundle without "functioncode" defaults to 1001, the only accepted code; any other
			// value fails with errCode 2000.
			int functionCode=bundle.getInt("functioncode",1001);
			boolean check=true;

			Bundle statusBundle=new Bundle();
			// The whole bundle is rendered as text once and appended to every param_fault message
			// built below.
			String bundleStr=CommonUtil.bundleToString(bundle);
			if(functionCode==1001)
			{
				// A key holding an empty string fails the same way as a missing key.
				if(  bundle.containsKey("scanCodeUrl")&&bundle.containsKey("merchantUserId")&&bundle.containsKey("mobile")
				&&!TextUtils.isEmpty(bundle.getString("scanCodeUrl"))&&!TextUtils.isEmpty(bundle.getString("merchantUserId"))
				&&!TextUtils.isEmpty(bundle.getString("mobile")))
				{
					// only scan-code pages from the allowed hosts of the current environment are accepted
					if(CommonUtil.environment.equals("PROD")
							? ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "http://mpos.wallet.example/bills/")||ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "https://qr.merchantpay.example/bills/") || ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "https://qr.merchantpay.example/netpay-portal/")||ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "https://qr-test1.merchantpay.example/") || ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "https://qr.95516.com/")
							:ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "http://paytest.devpay.example/bills/")||ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "https://qr-test1.merchantpay.example/") || ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "http://npfdev.devpay.example/bills/")||ByteUtil.startsWith(bundle.getString("scanCodeUrl"), "https://qr-test2.merchantpay.example/")
							)
					{
					}else{
						// CommonUtil.environment "PROD" selects the first prefix set and any other
						// value selects the second; a URL matching no listed prefix is rejected.
						check=false;
						statusBundle.putString("errCode", "2000");
						statusBundle.putString("errInfo", getResources().getString(R.string.param_fault)+bundleStr);
					}
				}else{
					check=false;
					statusBundle.putString("errCode", "2000");
					statusBundle.putString("errInfo",getResources().getString(R.string.param_fault) +bundleStr );
				}
			}else{
				check=false;
				statusBundle.putString("errCode", "2000");
				statusBundle.putString("errInfo", getResources().getString(R.string.param_fault)+bundleStr);	
			}
			if(check){
			extraArgs = bundle;
			
				scanCodeUrl = bundle.getString("scanCodeUrl");
				merchantUserId = extraArgs.getString("merchantUserId");
				mobile = extraArgs.getString("mobile");
				merchantId = extraArgs.getString("merchantId");
				bundleName = extraArgs.getString("bundleName");
				callerAppName = extraArgs.getString("callerAppName");
				// This second check also requires merchantId, bundleName and callerAppName, which
				// the first check ignores; a bundle with a valid URL but no bundleName reaches
				// here and gets errCode 2000.
				if(!CommonUtil.isEmpty(scanCodeUrl)&&!CommonUtil.isEmpty(merchantUserId)&&!CommonUtil.isEmpty(mobile)&&!CommonUtil.isEmpty(merchantId)&&!CommonUtil.isEmpty(bundleName)&&!CommonUtil.isEmpty(callerAppName)){
					// Parameters are joined with '&', so scanCodeUrl must already carry a query:
					// '...?id=7' with merchantUserId 'u1' becomes
					// '...?id=7&merchantUserId=u1&mobile=...'.
					String url = scanCodeUrl+"&merchantUserId="+merchantUserId+"&mobile="+mobile+"&merchantId="+merchantId+"&bundleName="+bundleName+"&callerAppName="+callerAppName;
					webView.loadUrl(url);
				}else{
					statusBundle.putString("errCode", "2000");
					statusBundle.putString("errInfo", getResources().getString(R.string.param_fault)+bundleStr);
					returnResult(statusBundle);
					// Returning here stops onCreate once the result has been sent and finish()
					// requested.
					return;
				}
			}else{
				returnResult(statusBundle);
				return;
			}
		}else{
			Bundle statusBundle=new Bundle();
			statusBundle.putString("errCode", "2000");
			statusBundle.putString("errInfo", getResources().getString(R.string.param_fault));
			returnResult(statusBundle);
		}
		// A default title, which TitleChromeClient replaces when the page reports a non-empty
		// title.
		titleView.setText(getResources().getString(R.string.enter_scancode_web_page_title));

	}
	
	/**
	 * The bundle travels under "pay_result", the key QuickPayService.onStartCommand reads before
	 * forwarding it to the connected client.
	 */
	public final void returnResult(Bundle resultBundle) {
		Intent intent = new Intent(this, QuickPayService.class);
		intent.putExtra("pay_result", resultBundle);
		
		startService(intent);
		finish();
	}
	
	
	/**
	 * A pending result in PayResultHolder wins when its errCode and errInfo are both non-empty;
	 * otherwise errCode 1000 goes out with the pos_pay_status_1000 text.
	 */
	public final void cancelPayment() {
		Bundle statusBundle = PayResultHolder.pendingResult;
		if (null != statusBundle && statusBundle.containsKey("errCode") && statusBundle.containsKey("errInfo") && !TextUtils.isEmpty(statusBundle.getString("errCode")) && !TextUtils.isEmpty(statusBundle.getString("errInfo"))) {
			returnResult(statusBundle);
		} else {
			statusBundle = new Bundle();
			statusBundle.putString("errCode", "1000");
			statusBundle.putString("errInfo", this.getResources().getString(R.string.pos_pay_status_1000));
			
			returnResult(statusBundle);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down is consumed and ends the payment; other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
			cancelPayment();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public final class TitleChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A null or empty page title leaves the current title in place.
			if(!CommonUtil.isEmpty(title)){
				titleView.setText(title);
				return;
			}
		}
	}
}
