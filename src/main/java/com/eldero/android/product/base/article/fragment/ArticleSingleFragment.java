/*
 * Shows one article in a WebView. onActivityCreated reads the arguments and saved preferences,
 * builds the handler and then calls judgeView. If an external resourceid was passed, judgeView
 * loads the ListEntity and waits for message 111; otherwise it sets up views and services at once.
 * initView creates the favorite, praise and content services, which all share the handler, and
 * asks for the article. The handler's CONTENT message hands the HTML to showContent, which applies
 * the chosen font size and loads it. Leaving through onBackPressed saves the article id and scroll
 * offsets, and onPageFinished restores them when the same article is opened again.
 */
package com.eldero.android.product.base.article.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.config.BaseConfig;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.FileNameUtils;
import com.eldero.android.complat.utils.ImageFileUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.complat.thirdgit.materialdialogs.Theme;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.base.article.model.ArticleBlf;
import com.eldero.android.article.ArticleEntity;
import com.eldero.android.product.base.comment.activity.CommentListActivity;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.base.infolist.model.ResourceEntityLoader;
import com.eldero.android.product.base.favorite.model.FavoriteService;
import com.eldero.android.product.base.praise.PraiseResult;
import com.eldero.android.product.base.praise.PraiseService;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 单文章内容 		：展示文章内容
 */
@ContentView(R.layout.article_single_webview)
public class ArticleSingleFragment extends BaseFragment implements GestureDetector.OnGestureListener, View.OnTouchListener, WrapFragmentActivity.BackPressListener {
	/**
	 * Index of the chosen font size (0 small, 1 medium, 2 large), stored under "font_pos" with 1
	 * as the default.
	 */
	private int poi = 0;
	@ViewInject(R.id.content_webview)
	private WebView webView;
	@ViewInject(R.id.content_nodata)
	private LinearLayout nodataLinear;
	private GestureDetector mGestureDetector;
	private String font_size = "";
	private String content = "";
	@ViewInject(R.id.content_collect)
	private Button collectBtn;
	@ViewInject(R.id.font_set)
	private Button setFontBtn;
	@ViewInject(R.id.content_back)
	private Button backBtn;
	@ViewInject(R.id.content_share)
	private Button shareBtn;
	@ViewInject(R.id.content_oritext)
	private Button oritextBtn;
	@ViewInject(R.id.loadingview)
	private JmLoadingView mJmLoadingView;

	private FavoriteService collectionService;
	private PraiseService pariseService;
	private boolean isCollection = false;
	private ArticleBlf contentService;// 内容加载服务
	protected ListEntity listEntity = new ListEntity();
	protected ArticleEntity contentEntity= new ArticleEntity();
	protected String tragetName;//点击返回按钮	转向的类名
	/**
	 * Filled by saveImage; the share action reads element 0 only when imagePath is set.
	 */
	private String[] picUrlStrim;
	private String resourceid;//外部接口跳转入文章详情页
	/**
	 * Assigned only in saveImage and only when the entity has picture URLs, so it stays null for
	 * articles without pictures.
	 */
	private String imagePath;//分享所需缩略图片
	private String defaultImgPath;
	@ViewInject(R.id.comment_num_txt)
	private TextView commentNumTxt;
	private Handler handler;
	/**
	 * Scroll offsets saved by onBackPressed; they are applied only when sharepreinfoid matches the
	 * current article id.
	 */
	private int webviewx = 0;
	private int webviewy = 0;
	/**
	 * Pixel thresholds converted from dp in computeXYSize.
	 */
	private int FLING_MIN_XDISTANCE;
	private int FLING_MIN_YDISTANCE;

	/**
	 * Id of the article whose scroll position was saved last.
	 */
	private String sharepreinfoid = "";
	private SharedPreferences sharedPreferences;
	private Boolean issaveflowopen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: judgeView needs resourceid from prepareParams and the handler from
		// initHandle.
		prepareParams();
		initHandle();
		judgeView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The resourceid check also guarantees that pariseService exists. On the direct path,
		// initView has already run by the time the fragment resumes, but on the resourceid path it
		// runs only later, after message 111.
		if (StringUtils.isEmpty(resourceid) && AppConstants.PRAISE_ENABLED
				&& listEntity.getPraiseFlag() == 1) {
			pariseService.praise(listEntity.getId(),
					listEntity.getResourceId(), 1);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1111 matches the request code used in onShowFileChooser. The callback is cleared after
		// use so a later result is not delivered to it twice.
		if (requestCode == 1111 && mUploadMessage != null) {
			mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			mUploadMessage = null;
		}
	}

	private void prepareParams(){
		Bundle bundle=getArguments();
		if (bundle!=null){
			// On the resourceid path, the handler's message 111 replaces this entity again.
			listEntity=(ListEntity)bundle.getSerializable("listEntity");
			tragetName=bundle.getString("tragetName");
			resourceid=bundle.getString("resourceid");
			iscomment=bundle.getInt("iscomment", 1);
		}
		// The default values decide the boxed types being cast. A stored position outside 0..2
		// matches no case and leaves font_size as "".
		poi =(int)SPUtils.get("font_pos",1);
		webviewx =(int)SPUtils.get("webviewx",0);
		webviewy =(int)SPUtils.get("webviewy",0);
		sharepreinfoid =(String)SPUtils.get("webviewinfoid","");
		switch(poi){
			case 0:
				font_size = AppConstants.FONT_SIZE_SMALL;
				break;
			case 1:
				font_size = AppConstants.FONT_SIZE_MEDIUM;
				break;
			case 2:
				font_size = AppConstants.FONT_SIZE_LARGE;
				break;
		}
		sharedPreferences = getActivity().getSharedPreferences("config_info",Context.MODE_PRIVATE);
		issaveflowopen=sharedPreferences.getBoolean("issetting_saveflowopen",false);
	}

	//上下滑动 的灵敏度
	private void computeXYSize(){
		// A horizontal swipe needs 40dp and a vertical one 75dp, converted to pixels for this
		// screen.
		FLING_MIN_XDISTANCE = DensityUtils.dp2px(40.0F);
		FLING_MIN_YDISTANCE = DensityUtils.dp2px(75.0F);

	}

	private void findViewById() {
		if (AppConstants.SHOW_SHARE) {
			shareBtn.setVisibility(View.VISIBLE);
		} else {
			shareBtn.setVisibility(View.GONE);
		}

		computeXYSize();
		initWebView();
	}

	@JavascriptInterface
	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView(){
		// These built-in bridge names are removed before "methods" is added, and removed again in
		// onPageFinished.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setVerticalScrollBarEnabled(false);
		webView.setLongClickable(true);
		// Page scripts reach WebViewInterfaceMethods as "methods", and its getUrl opens the image
		// viewer.
		webView.addJavascriptInterface(new WebViewInterfaceMethods(getActivity()), "methods");
		webView.setOnTouchListener(this);
		WebSettings settings = webView.getSettings();

		settings.setSavePassword(false);
		settings.setBlockNetworkImage(false);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBlockNetworkImage(false);
		settings.setLoadsImagesAutomatically(true);
		// Together with clearCache in showContent, this makes every load fetch fresh content.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(false);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
											 FileChooserParams fileChooserParams) {
				mUploadMessage = filePathCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				// Request code 1111 comes back to this fragment, which hands the result to mUploadMessage.
				startActivityForResult(Intent.createChooser(i, "File Chooser"), 1111);
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Links to office documents and archives open a confirmation dialog, and only its
				// positive button hands the URL to an external viewer. The dialog is skipped when
				// ClickUtils reports a fast double click.
				if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
					if (!ClickUtils.isFastDoubleClick()) {
						new MaterialDialog.Builder(getActivity())
								.theme(Theme.LIGHT)
								.c(false)
								.a(R.string.article_is_download)
								.d(R.string.sure)
								.f(R.string.cancle)
								.e(Color.parseColor("#444344"))
								.callback(new MaterialDialog.ButtonCallback() {
									@Override
									public void onPositive(MaterialDialog dialog) {
										dialog.dismiss();
										Uri content_url = Uri.parse(url);
										Intent intent = new Intent(Intent.ACTION_VIEW,
												content_url);
										startActivity(intent);
									}

									@Override
									public void onNegative(MaterialDialog dialog) {
										dialog.dismiss();
									}
								}).f();
					}
				} else if (url.endsWith("jpg") || url.endsWith("png")) {
					return false;
				} else {
					Uri content_url = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
					// If no app can handle the link, the exception is swallowed and the tap does
					// nothing.
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				//加载完毕后移除
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.removeJavascriptInterface("accessibility");
				webView.removeJavascriptInterface("accessibilityTraversal");
				webView.getSettings().setBlockNetworkImage(false);
				// The TimerTask is only used as a Runnable. webView.postDelayed runs it on the
				// view's thread 300 ms after the page finishes, giving the layout time to settle
				// before scrolling.
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						String infoidnow = listEntity.getId();
						if (sharepreinfoid.equals(infoidnow)) {
							webView.scrollTo(webviewx, webviewy);
						} else {
							webView.scrollTo(0, 0);
						}
					}
				};
				webView.postDelayed(task, 300);


			}
		});

		mGestureDetector = new GestureDetector(getActivity(), this);
		mGestureDetector.setIsLongpressEnabled(true);
	}

	@SuppressLint("HandlerLeak")
	public void initHandle() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The loading view is hidden for every message type, including failures.
				mJmLoadingView.setVisibility(View.GONE);
				if (msg.what == ArticleBlf.CONTENT) {
					Bundle dataBundle = (Bundle) msg.obj;
					contentEntity= (ArticleEntity) dataBundle.getSerializable("contentEntity");
					content = dataBundle.getString("content");
					showContent(content);
				} else if (msg.what == PraiseService.MSG_PRAISE_COUNT) {
					PraiseResult praiseResult = (PraiseResult) msg.obj;
					String praiseCount = praiseResult.getCount();
					// A count is shown only when it is non-empty and not "0"; otherwise the view
					// is left as it was.
					if (praiseCount != null && !"".equals(praiseCount)
							&& !"0".equals(praiseCount)) {
						commentNumTxt.setVisibility(View.VISIBLE);
						commentNumTxt.setText(praiseCount);
					}

				}else if (msg.what==AppConstants.MSG_NO_DATA) {
					//提示页面加载失败
					webView.setVisibility(View.GONE);
					nodataLinear.setVisibility(View.VISIBLE);
				}else if(msg.what == 111){
					listEntity = (ListEntity)msg.obj;
					findViewById();
					initView();
				}
			};
		};
	}

	private void judgeView(){
		if (!StringUtils.isEmpty(resourceid)){
			//处理外部接口过来的id
			ResourceEntityLoader resourceEntityLoader = new ResourceEntityLoader(getActivity(),handler);
			resourceEntityLoader.load("", resourceid);
		}else{
			findViewById();
			initView();
		}
	}

	private void initView(){
		contentService = new ArticleBlf(getActivity(), handler);
		collectionService = new FavoriteService(getActivity(), handler);
		pariseService = new PraiseService(getActivity(), handler);
		//初始化收藏
		isCollection = collectionService.isFavorite(listEntity.getId());
		listEntity.setCollected(isCollection);
		// A new FavoriteService is asked whether this id is already saved, and the button
		// background reflects the answer.
		if (isCollection){
			collectBtn.setBackgroundResource(R.drawable.article_collectbtn_press);
		}else{
			collectBtn.setClickable(true);
			collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
		}
		requestContent();
	}

	@Event(R.id.content_comment)
	private void content_commentClick(View view){
		Intent intent = new Intent(getActivity(),
				CommentListActivity.class);
		intent.putExtra("titleid", listEntity.getId());
		intent.putExtra("resourceid", listEntity.getResourceId());
		intent.putExtra("ctype", "1");
		startActivity(intent);
	}

	/**
	 * 分享点击事件
	 */
	@Event(R.id.content_share)
	private void content_shareClick(View view){
		saveImage();
		saveDefaultImage();
		String urlStr = contentEntity.getDownUrl();
		String contentStr = contentEntity.getTitleSubText();
		String titleStr = contentEntity.getTitle();
		// A missing URL becomes "", so getShareContent can measure and append it.
		if (urlStr == null || "".equals(urlStr)) {
			urlStr = "";
		}
		// Missing subtext becomes "", whatever the title holds.
		if (contentStr == null || "".equals(contentStr)) {
			if (titleStr == null || "".equals(titleStr)) {
			} else {
			}
			contentStr = "";
		}
		String newContent = getShareContent(contentStr, urlStr);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(contentEntity.getTitle());
		oks.setTitleUrl(urlStr);
		oks.setText(newContent);
		// Without picture URLs, the icon copy written by saveDefaultImage is shared. Otherwise,
		// the shared path is built from the first picture's file name with ".png" appended.
		if ("".equals(imagePath) || imagePath == null) {
			oks.setImagePath(defaultImgPath + "default.png");
		} else {
			oks.setImagePath(imagePath + "/" + FileNameUtils.getFileName(picUrlStrim[0]) + ".png");
		}
		oks.setUrl(urlStr);
		oks.setSilent(false);
		oks.show(getActivity());
	}

	/**
	 * 收藏点击事件
	 */
	@Event(R.id.content_collect)
	private void content_collectClick(View view){
		// Toggles the favorite. The button, the entity's collected flag and the FavoriteService
		// store are all changed together, so the flag returned in the result intent matches the
		// store.
		if (isCollection) {
			isCollection = false;
			listEntity.setCollected(false);
			collectionService.remove(listEntity.getId());
			collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
			ToastUtils.show(getActivity().getString(R.string.favorite_cancle));
		} else {
			collectionService.add(listEntity);
			isCollection = true;
			listEntity.setCollected(true);
			collectBtn.setBackgroundResource(R.drawable.article_collectbtn_press);
			ToastUtils.show( getActivity().getString(R.string.favorite_success));
		}

	}

	@Event(R.id.content_back)
	private void content_backClick(View view){
		onBackPressed();
	}

	@Event(R.id.font_set)
	private void font_setClick(View view){
		// Re-reads the stored index so the dialog preselects the last choice.
		poi = (int)SPUtils.get("font_pos",1);
        new MaterialDialog.Builder(getActivity())
				.theme(Theme.LIGHT)
				.c(false)
				.a("正文字号")
				.h(R.color.top_bg_color)
				.c(R.array.article_fontsize)
				.itemsCallbackSingleChoice(poi,new MaterialDialog.ListCallbackSingleChoice(){
					@Override
					public boolean onSelection(MaterialDialog dialog, View view,
											   int which, CharSequence text) {
						switch (which) {
							case 0:
								poi = which;
								font_size = AppConstants.FONT_SIZE_SMALL;
								break;
							case 1:
								poi = which;
								font_size = AppConstants.FONT_SIZE_MEDIUM;
								break;
							case 2:
								poi = which;
								font_size = AppConstants.FONT_SIZE_LARGE;
								break;
						}
						SPUtils.put("font_pos", poi);
						// doZoom resizes text in the page already loaded. font_size is also kept
						// so that the next showContent uses it.
						webView.loadUrl("javascript:doZoom('" + font_size + "')");
						return true;
					}
				})
				.d(R.string.sure)
				.f(R.string.cancle)
				.e(Color.parseColor("#444344"))
				.f();
	}

	/**
	 * 进入方法，加载内容
	 */
	private void requestContent() {
		mJmLoadingView.setVisibility(View.VISIBLE);
		contentService.requestSingleContent(listEntity);
	}
	private int iscomment = 1;
	private void showContent(String content) {
		webView.clearCache(true);
		// "outime", null and empty content all switch to the no-data view.
		if (!"outime".equals(content) && content!=null && !"".equals(content)) {
			setFontBtn.setEnabled(true);
			oritextBtn.setEnabled(true);
			collectBtn.setEnabled(true);
			shareBtn.setEnabled(true);
			listEntity.setContentLoaded(true);
			//替换模板的字体大小
			content = content.replaceAll("size: "+AppConstants.FONT_SIZE_MEDIUM, "size: "+font_size);
			webView.loadDataWithBaseURL(BaseConfig.BASE_URL, content, "text/html", "utf-8","");

		} else {
			webView.setVisibility(View.GONE);
			nodataLinear.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onBackPressed() {
		// These three values are read back by prepareParams and checked in onPageFinished the next
		// time an article opens.
		SPUtils.put("webviewinfoid", listEntity.getId());
		SPUtils.put("webviewx", webView.getScrollX());
		SPUtils.put("webviewy", webView.getScrollY());
		// A non-empty tragetName is a class name in this app's package, and it is started in place
		// of returning a result. Otherwise, result code 33 returns "readok" together with the
		// updated entity, including its collected and content-loaded flags.
		if (tragetName != null && !"".equals(tragetName)) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getActivity().getPackageName(),tragetName));
			startActivity(intent);
			getActivity().finish();
		} else {
			Intent intent = getActivity().getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("listEntity", (java.io.Serializable) listEntity);
			getActivity().setResult(33, intent);
			getActivity().finish();
		}
	}

	@Event(R.id.content_oritext)
	private void content_oritextClick(View view){
		String urlStr = contentEntity.getUrl();
		if (urlStr!=null && urlStr.length()>0 && !"".equals(urlStr)){
			WebviewActivity.start(getActivity(),
					urlStr,
					contentEntity.getTitle(),
					"0",
					"0");
		}else{
			ToastUtils.show(getResources().getString(R.string.article_no_original));
		}
	}


	private String getShareContent(String contentStr,String urlStr){
		// Keeps text plus URL within 140 characters. With a 40-character URL and 150 characters of
		// text, maxLen is 100. The text is cut to 100, and if it doesn't end in 。, "." or "!", its
		// last 3 characters are replaced by "...", giving 140 in total. With a URL of 140
		// characters or more, maxLen is 3, so longer text becomes just "...".
		int maxLen = Math.max(140-urlStr.length(), 3);
		if (contentStr.length()>maxLen){
			contentStr = contentStr.substring(0,maxLen);
			if (!contentStr.endsWith("。") && !contentStr.endsWith(".") && !contentStr.endsWith("!")){
				contentStr=contentStr.substring(0,contentStr.length()-3);
				contentStr+="...";
			}
		}
		contentStr+=urlStr;
		return contentStr;
	}
	
	private void saveImage() {
		if (listEntity.getPicUrls() != null
				&& !"".equals(listEntity.getPicUrls())) {

			
			// Only the first URL is used. A memory-cache hit is written at once. Otherwise the
			// download runs on a new thread while the share sheet opens without waiting for it.
			picUrlStrim = listEntity.getPicUrls().split(",");
			List<Bitmap> imageBmp = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrlStrim[0],
					ImageLoader.getInstance().getMemoryCache());
			imagePath = BaseConfig.CACHE_PATH
					+ "res" + listEntity.getResourceId() + "/info"
					+ listEntity.getId() + "/";
			if (imageBmp.size() > 0) {
				ImageFileUtils.save(imageBmp.get(0), imagePath, FileNameUtils.getFileName(picUrlStrim[0]));
			} else {
				new Thread() {
					public void run() {
						ImageFileUtils.download(picUrlStrim[0],
								imagePath, FileNameUtils.getFileName(picUrlStrim[0]));
					};
				}.start();
			}
		}
	}

	private void saveDefaultImage() {
		try {
			// The icon is written only when the default directory does not exist yet, and any
			// failure is swallowed.
			defaultImgPath = BaseConfig.CACHE_PATH
					+ "default/";
			File f = new File(defaultImgPath);
			if (!f.exists()) {
				ImageFileUtils.save(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.icon), defaultImgPath, "default");
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onBackPress() {
		onBackPressed();
	}

	/**
	 * Set by onShowFileChooser and answered and cleared in onActivityResult.
	 */
	private ValueCallback mUploadMessage;
	/*
	 * 左右滑动事件处理
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the WebView passes through the gesture detector. None of the gesture
		// callbacks in this class consume an event.
		return mGestureDetector.onTouchEvent(event);
	}
}
