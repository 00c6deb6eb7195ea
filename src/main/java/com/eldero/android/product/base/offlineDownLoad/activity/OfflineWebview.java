/*
 * Opens a web link passed in the intent inside a WebView, with its own title bar and back, forward
 * and refresh controls. onCreate reads the "title" and "hudongurl" extras, sets the title,
 * configures the WebView and loads the link. LinkWebViewClient keeps navigation inside the view,
 * updates the back and forward icons after each page and shows the no-data layout on errors.
 * ProgressChromeClient drives the progress bar and asks the user before sharing location. onClick
 * restores the WebView before navigating, because an earlier error may have hidden it.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 链接离线加载
 *
 *
 */
@ContentView(R.layout.offline_link_webview_content)
public class OfflineWebview extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Filled from the intent in initData; a missing extra leaves them null, and a null or empty
	 * linkUrl means no page is loaded.
	 */
	private String title = "";
	private String linkUrl = "";
	
	protected boolean loadingEnabled = true;
	protected boolean reloadEnabled = true;

	@ViewInject(R.id.top_setting_btn)
	public Button topSettingButton;
	@ViewInject(R.id.back_btn)
	private RelativeLayout backButton;
	@ViewInject(R.id.title_txt)
	private TextView titleText;
	@ViewInject(R.id.webview_goback_btn)
	private ImageView goBackButton;
	@ViewInject(R.id.webview_forword_btn)
	private ImageView goForwardButton;
	@ViewInject(R.id.webview_refresh_btn)
	private ImageView refreshButton;
	@ViewInject(R.id.content_webview)
	private WebView webView;
	@ViewInject(R.id.webview_progress)
	private ProgressBar progressBar;

	@ViewInject(R.id.content_nodata)
	protected LinearLayout noDataLayout;
	/**
	 * Last progress percentage reported by ProgressChromeClient.
	 */
	private int progress = 0;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initTitle();
		initWebView();

	}




	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further page processing and releases the WebView after the activity is destroyed.
		webView.onPause();
		webView.stopLoading();
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		webView.destroy();
	}

	/**
	 * 获得传递过来的参数
	 */
	@Override
	public void initData() {
		try {
			title = getIntent().getStringExtra("title");
			linkUrl = getIntent().getStringExtra("hudongurl");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化标题
	 */
	private void initTitle() {
		titleText.setText(title);
	}
	/**
	 * 初始化webview
	 */
	@TargetApi(11)
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Default font size for pages that set none.
		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccess(false);
		// Geolocation data is kept in the app-private directory named "database".
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);// 设置html5的本地存储功能
		webSettings.setSavePassword(false);// 不保存密码

		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		webView.setLongClickable(true);// 可以长按选中文字

		// Downloads are not saved here; the URL is handed through ACTION_VIEW to whatever app can
		// open it.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		webView.setWebViewClient(new LinkWebViewClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		
		// Without a link, only the toast appears and the WebView stays blank, but the buttons are
		// still wired below.
		if (linkUrl != null && !"".equals(linkUrl)) {
			webView.clearView();
			webView.loadUrl(linkUrl);
		} else {
			ToastUtils.show(getResources().getString(R.string.article_no_link));
		}
		backButton.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		goForwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		topSettingButton.setOnClickListener(this);

	}
	@SuppressLint("ResourceAsColor")
	class LinkWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true keeps every link inside this
			// activity rather than in an external browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error hides the page and shows the no-data layout; onClick undoes this
			// before the next navigation.
			webView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			// Error code -2 also shows the bad-network toast.
			if (errorCode == -2) {
				ToastUtils.show(R.string.bad_net);
			}
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageFinished(WebView view, String url) {
			// 后退
			if (webView.canGoBack()) {
				// Runs after each finished page, so on the first page both icons use their
				// disabled images.
				goBackButton.setBackgroundResource(R.drawable.article_link_goback);
			} else {
				goBackButton.setBackgroundResource(R.drawable.article_link_nogoback);
			}

			// 前进
			if (webView.canGoForward()) {
				goForwardButton.setBackgroundResource(R.drawable.article_link_goforword);
			} else {
				goForwardButton.setBackgroundResource(R.drawable.article_link_nogoforword);
			}
			super.onPageFinished(view, url);
		}
	}

	class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progress = newProgress;
			// At 100 the bar is hidden. A lower value shows it again if hidden and sets its level,
			// so a reload or a new page brings it back.
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Returning false lets the WebView show its default dialog for page alert() calls.
			return false;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			new AlertDialog.Builder(OfflineWebview.this)
					.setMessage(origin + " 请求获取您的位置信息")
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The third argument false means the answer is not retained, so the
							// prompt returns for the same origin next time.
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Dismissing the dialog counts as a refusal, so the callback is
							// answered on every path.
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}


	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.webview_goback_btn:// 回退按钮点击事件
			if (webView.canGoBack()) {
				// Visibility is reset because onReceivedError may have hidden the WebView.
				webView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				webView.goBack();
			}
			break;
		case R.id.webview_forword_btn:// 前进按钮点击事件
			if (webView.canGoForward()) {
				webView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				webView.goForward();
			}
			break;
		case R.id.webview_refresh_btn:// 刷新
			// Refresh reloads the current page, not necessarily linkUrl, and does nothing when no
			// link was given.
			if (linkUrl != null && !"".equals(linkUrl)) {
				webView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				webView.reload();
			}
			break;
		}
	}

	
}
