/*
 * Shows one offline-downloaded article in a WebView and lets the reader change its font size and
 * open attached files. onCreate reads the article entity and category id from the intent and
 * parses a local json.txt into ArticleInfo. It then asks an OfflineLoader for the article HTML,
 * and the loader answers through the Handler: a CONTENT message feeds showContent, and a
 * LOAD_FAILED message swaps in the no-data layout. The font choice is stored under the "font_pos"
 * preference and shared by applyFontSize, the font dialog and showContent. Leaving by the back
 * button or the back key returns the entity to the caller with result code 33.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.FileNameUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.complat.thirdgit.materialdialogs.Theme;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.base.offlineDownLoad.model.FileOpener;
import com.eldero.android.product.base.offlineDownLoad.model.JsBridge;
import com.eldero.android.product.base.offlineDownLoad.model.service.OfflineLoader;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineArticleEntity;
import com.eldero.android.product.base.offlineDownLoad.model.entity.ArticleInfo;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 离线内容阅读
 *
 *
 */
@ContentView(R.layout.offline_single_content)
public class OfflineSingleContent extends BaseActivity {
	/**
	 * CSS size value written into the article HTML and passed to doZoom; it is set from the stored
	 * font position.
	 */
	private String fontSize = "";
	private String loadedData="";
	private boolean collected=false;

	/**
	 * Index of the size in the dialog list: 0 small, 1 medium, 2 large. It is reloaded from the
	 * "font_pos" preference, default 1, each time the dialog opens.
	 */
	private int fontPos=0;//默认值
	/**
	 * Article passed in by the caller under "listEntity"; it is marked read once content is shown
	 * and handed back on exit.
	 */
	protected OfflineArticleEntity listEntity = new OfflineArticleEntity();

	private boolean loaded = false;
	/**
	 * Scaled from the screen by initSizes against a 720 by 1280 reference.
	 */
	private int sideWidth;
	private int bottomHeight;

	@ViewInject(R.id.content_back)
	private Button backButton;
	@ViewInject(R.id.content_share)
	private Button shareButton;
	@ViewInject(R.id.font_set)
	private Button fontSetButton;
	@ViewInject(R.id.content_oritext)
	private Button oriTextButton;
	@ViewInject(R.id.content_collect)
	private Button collectButton;
	@ViewInject(R.id.content_progressbarloading)
	private ProgressBar progressBar;
	@ViewInject(R.id.content_webview)
	private WebView webView;

	@ViewInject(R.id.content_nodata)
	private LinearLayout noDataLayout;	

	private JsBridge jsBridge;
	private OfflineWebview.LinkWebViewClient webViewClient;
	/**
	 * Receives loader results on the main thread; it must exist before setupViews builds the
	 * downloader.
	 */
	private Handler handler;
	/**
	 * Two loaders: loader only parses json.txt in initData, while downloader fetches the article
	 * HTML in startLoad.
	 */
	private OfflineLoader downloader;
	private OfflineLoader loader;
	private String cateId;
	private ArticleInfo articleInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs first so listEntity and articleInfo exist. initHandler must come before
		// setupViews, because setupViews hands the handler to the downloader and starts loading.
		initData();
		initLayout();
		initHandler();
		setupViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops loading and detaches the WebView from its parent before destroy, so it is released
		// once the activity ends.
		webView.stopLoading();
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		webView.destroy();
	}


	private void initSizes() {
		DisplayMetrics mDpyMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDpyMetrics);
		int winHeight = mDpyMetrics.heightPixels;
		int winWidth = mDpyMetrics.widthPixels;
		// Multiplying before dividing keeps integer precision: a 1080 by 1920 screen gives
		// sideWidth 1080*80/720 = 120 and bottomHeight 1920*150/1280 = 225.
		sideWidth = winWidth * 80 / 720;
		bottomHeight = winHeight * 150 / 1280;
	}

	/**
	 * 初始化界面
	 */
	private void initLayout() {
		initSizes();
		initWebView();
	}



	
	/**
	 * 设置字号 点击时
	 */
	@Event(value = {R.id.font_set })
	private void font_setClick(View v) {
		fontPos = (Integer) PrefsUtil.get("font_pos", 1);
		new MaterialDialog.Builder(this)
				.a(Theme.LIGHT)
				.c(false)
				.a("正文字号")
				.h(R.color.top_bg_color)
				.c(R.array.article_fontsize)
				.a(fontPos, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog,
							View itemView, int which, CharSequence text) {
						// Positions outside 0 to 2 leave fontPos and fontSize unchanged, and those
						// old values are still saved and applied.
						switch (which) {
						case 0:
							fontPos = which;
							fontSize = AppConstants.FONT_SIZE_SMALL;
							break;
						case 1:
							fontPos = which;
							fontSize = AppConstants.FONT_SIZE_MEDIUM;
							break;
						case 2:
							fontPos = which;
							fontSize = AppConstants.FONT_SIZE_LARGE;
							break;
						default:
							break;
						}
						PrefsUtil.put("font_pos", fontPos);
						// Resizes the page already loaded through its doZoom script function
						// instead of reloading it; returning true accepts the selection.
						webView.loadUrl("javascript:doZoom('"
								+ fontSize + "')");
						return true;
					};
				}).d(R.string.sure).f(R.string.cancle).e(Color.parseColor("#444344"))
				.f();
	}

	@JavascriptInterface
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {// 加载网页
		// The bridge is exposed to page scripts as the global "methods" below.
		jsBridge = new JsBridge(this);

		// 移除系统注入的接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		webView.setWebViewClient(webViewClient);
		webView.setVerticalScrollBarEnabled(false);
		webView.setLongClickable(true);
		webView.addJavascriptInterface(jsBridge, "methods");
		WebSettings webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images stay blocked until onPageFinished clears the flag, so text renders before
		// remote images are fetched.
		webSettings.setBlockNetworkImage(true);
		webSettings.setDomStorageEnabled(true); // 启用DOM存储
		webSettings.setUseWideViewPort(true); // 使用宽视口
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(false);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Taps inside the fast-double-click window are ignored, so one tap starts at most
				// one viewer.
				if (!ClickUtils.isFastDoubleClick()) {
					String filePath = url.replace("file:///", "/");
					File f = new File(filePath);
					Intent intent = new Intent();
					if (url.endsWith(".xls") || url.endsWith(".xlsx")) {
						try {
							intent = FileOpener.getExcelFileIntent(f);
							startActivity(intent);
						} catch (Exception e) {
							// Any failure to build or start the intent, such as no app handling
							// the type, ends in this same toast.
							ToastUtils.show("您的手机未安装相关软件，无法预览!");
						}

					} else if (url.endsWith(".doc") || url.endsWith(".docx")) {
						try {
							intent = FileOpener.getWordFileIntent(f);
							startActivity(intent);
						} catch (Exception e) {
							ToastUtils.show("您的手机未安装相关软件，无法预览!");
						}
					} else if (url.endsWith(".ppt") || url.endsWith(".pptx")) {
						try {
							intent = FileOpener.getPptFileIntent(f);
							startActivity(intent);
						} catch (Exception e) {
							ToastUtils.show("您的手机未安装相关软件，无法预览!");
						}
					} else if (url.endsWith(".pdf")) {
						try {
							intent = FileOpener.getPdfFileIntent(f);
							startActivity(intent);
						} catch (Exception e) {
							ToastUtils.show("您的手机未安装相关软件，无法预览!");
						}
					} else if (url.endsWith(".mp4")) {
						try {
							intent = FileOpener.getVideoFileIntent(f);
							startActivity(intent);
						} catch (Exception e) {
							ToastUtils.show("您的手机未安装相关软件，无法预览!");
						}

					} else {
						// Any other extension gets the same no-viewer toast without trying an
						// intent.
						ToastUtils.show("您的手机未安装相关软件，无法预览!");
					}

				}
				// Always returns true, so the WebView itself never navigates away from the
				// article.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.removeJavascriptInterface("accessibility");
				webView.removeJavascriptInterface("accessibilityTraversal");
				webView.getSettings().setBlockNetworkImage(false);
			}
		});
	}

	

	@SuppressLint("HandlerLeak")
	public void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {    
			        super.handleMessage(msg); 
					// Hidden for every message, whatever its result.
					progressBar.setVisibility(View.GONE);
					if(msg.what == OfflineLoader.CONTENT){
						loadedData = (String) msg.obj;
						showContent(loadedData);
					}else if(msg.what == AppConstants.LOAD_FAILED){
						webView.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
					}
			    }   
		};
	}

	private void setupViews() {
		// Created here, after initHandler, so loader messages reach that handler.
		downloader = new OfflineLoader(this, handler);
		applyFontSize();
		
		if (collected) {
			collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
		} else {
			collectButton.setClickable(true);
			collectButton.setBackgroundResource(R.drawable.article_collectbtn);
		}
		backButton.setOnClickListener(backClickListener);
		startLoad();
	}

	private void startLoad() {
		progressBar.setVisibility(View.VISIBLE);
		downloader.requestContent(listEntity, articleInfo);
	}



	@Override
	public void initData() {
		try {
			articleInfo=new ArticleInfo();
			loader = new OfflineLoader(this, handler);

			listEntity = (OfflineArticleEntity) getIntent().getSerializableExtra(
					"listEntity");
			cateId = (String) getIntent().getSerializableExtra("cateid");
			// Example: cateId "7" and article id "42" give OFFLINE_PATH +
			// "res7/7/info42/json.txt". A missing extra makes the getArticleId call throw; the
			// catch only prints the trace, and articleInfo stays blank.
			String jsonPath = AppConstants.OFFLINE_PATH + "res"
					+ cateId + "/" + cateId + "/info"
					+ listEntity.getArticleId() + "/json.txt";
			FileNameUtils fileNameUtils = new FileNameUtils();
			String json = fileNameUtils.readFile(jsonPath);
			// A null or empty file keeps the blank ArticleInfo created above; loaded becomes true
			// either way.
			if (json != null && !"".equals(json)) {
				articleInfo = loader.parseArticleInfo(json);
				loaded = true;
			} else {
				loaded = true;
			}
			applyFontSize();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void applyFontSize() {

		// Reads the same preference the dialog writes: default 1 maps to medium, and an unknown
		// value keeps the current fontSize.
		int pos = (Integer) PrefsUtil.get("font_pos", 1);
		switch (pos) {
		case 0:
			fontSize= AppConstants.FONT_SIZE_SMALL;
			break;
		case 1:
			 fontSize= AppConstants.FONT_SIZE_MEDIUM;
			break;
		case 2:
			fontSize= AppConstants.FONT_SIZE_LARGE;
			break;
		default:
			break;
		}

	}
	private void showContent(String data) {
		webView.clearView();
		// "outime", null or an empty string counts as no content and shows the no-data layout.
		if (("outime".equals(data)) || null == data || "".equals(data)) {
			webView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			return;
		}else{
			 fontSetButton.setEnabled(true);
			 oriTextButton.setEnabled(true);
			 collectButton.setEnabled(true);
			 shareButton.setEnabled(true);
			 listEntity.setRead(true);
			 // The HTML carries the medium size, and replaceAll swaps each "size: " plus medium
			 // value for the chosen size, so the saved preference applies at first render. The
			 // pattern is a regular expression built from the constant.
			 data=data.replaceAll("size: "+ AppConstants.FONT_SIZE_MEDIUM, "size: "+fontSize);
			 // The base URL points at OFFLINE_PATH/res<cateId>/info<articleId>/, so relative
			 // images and file links in the HTML resolve there; tapping those links reaches
			 // shouldOverrideUrlLoading.
			 webView.loadDataWithBaseURL("file://" + AppConstants.OFFLINE_PATH
					 + "/res" + listEntity.getCateId()
					 + "/info" + listEntity.getArticleId() + "/", data,
					 "text/html", "utf-8", "");
		}
			
	}
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View v) {
				Intent intentup = new Intent();
				// Returns "readok" and the updated entity under result code 33; onKeyDown sends
				// the identical result for the back key.
				intentup.putExtra("result", "readok");
				intentup.putExtra("listEntity", listEntity);
				setResult(33, intentup);
				OfflineSingleContent.this.finish();
				return;
		}
	};

	/**
	 * 返回监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is handled here rather than by the default, which would finish without
			// setting this result.
			Intent intentup = new Intent();
			intentup.putExtra("result", "readok");
			intentup.putExtra("listEntity", listEntity);
			setResult(33, intentup);
			this.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
