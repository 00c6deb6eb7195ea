/*
 * Shows one article in a WebView and lets the user share it, favorite it, change its font size and
 * open its comments or its original page. The article's ListEntity comes either from the arguments
 * or, when a resourceid argument is present, from an info request whose reply arrives later.
 * onActivityCreated reads arguments and preferences, builds the Handler, and then judgeView sets
 * up the WebView and services, at once or on that reply. The Handler is the single receiver for
 * every service reply and also runs the delayed scroll restore. On leaving, the scroll position
 * and info id are saved to PrefsUtil so reopening the same article returns to where the reader
 * stopped.
 */
package com.eldero.android.product.base.article.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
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
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.complat.config.BaseConfig;
import com.eldero.android.complat.utils.BitmapSaver;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.utils.FileNameUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.complat.thirdgit.materialdialogs.Theme;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.base.article.model.ArticleBlf;
import com.eldero.android.article.ArticleEntity;
import com.eldero.android.product.base.comment.activity.CommentListActivity;
import com.eldero.android.product.base.infolist.model.InfoListService;
import com.eldero.android.product.base.infolist.model.ListEntity;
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
 * 推送的文章的fragment
 */
@ContentView(R.layout.article_single_webview)
public class ArticlePushFragment extends BaseFragment implements GestureDetector.OnGestureListener,
        View.OnTouchListener, WrapFragmentActivity.BackPressListener {
    @ViewInject(R.id.loadingview)
    private JmLoadingView mJmLoadingView;
    @ViewInject(R.id.content_webview)
    private WebView webView;
    @ViewInject(R.id.content_back)
    private Button backBtn;
    @ViewInject(R.id.content_collect)
    private Button collectBtn;
    @ViewInject(R.id.content_oritext)
    private Button oritextBtn;
    @ViewInject(R.id.comment_num_txt)
    private TextView commentNumTxt;
    @ViewInject(R.id.font_set)
    private Button setFontBtn;
    @ViewInject(R.id.content_share)
    private Button shareBtn;
    @ViewInject(R.id.content_nodata)
    private LinearLayout nodataLinear;
    /**
     * Index of the chosen font size, 0 to 2, persisted under "font_pos" with 1 as the default.
     */
    private int poi = 0;
    /**
     * One of the AppConfig FONT_SIZE values picked from poi; it stays "" if poi is outside 0 to 2.
     */
    private String font_size = "";
    /**
     * Last HTML body received with a CONTENT message.
     */
    private String content = "";

    /**
     * Pending file-chooser callback, set in onShowFileChooser and cleared once onActivityResult
     * hands it the result.
     */
    private ValueCallback mUploadMessage;

    // 处理数据请求返回的消息
    private Handler handler;
    /**
     * Mirrors the favorite state so the collect button can toggle it without asking
     * FavoriteService again.
     */
    private boolean isCollection = false;

    /**
     * Created in initView with the shared handler, so it is null until initView has run.
     */
    private FavoriteService collectionService;
    private com.eldero.android.product.base.article.model.ArticleBlf contentService;

    /**
     * Also created in initView; onResume only uses it when resourceid is empty, the case in which
     * initView already ran synchronously from onActivityCreated.
     */
    private PraiseService pariseService;

    // 监听手势滑动
    private GestureDetector mGestureDetector;

    /**
     * Swipe thresholds in pixels, set by computeXYSize.
     */
    private int FLING_MIN_XDISTANCE, FLING_MIN_YDISTANCE;

    // 传递过来的主体
    protected ListEntity listEntity = new ListEntity();
    /**
     * Filled from the CONTENT reply; until then the share and original-text actions read an empty
     * entity.
     */
    protected ArticleEntity contentEntity = new ArticleEntity();

    /**
     * Fully qualified class name of an activity in this package that onBackPressed starts instead
     * of returning a result.
     */
    protected String tragetName;

    private SharedPreferences sharedPreferences;
    /**
     * Read from the "config_info" preferences under "issetting_saveflowopen", default false.
     */
    private Boolean issaveflowopen;

    // 文章页来自推送
    private String resourceid;
    /**
     * Scroll position saved for the article whose id is in sharepreinfoid; it is applied only when
     * that id matches the current one.
     */
    private int webviewx = 0, webviewy = 0;// 记录滑动的位置

    // 缓存图片
    private String[] picUrlStrim;// 图片的URL链接数组
    /**
     * Directory holding the default share image, set by saveDefaultImage.
     */
    private String defaultImgPath;
    /**
     * Per-article image directory, set only when saveImage finds an image URL, so a non-empty
     * value signals a cached image for sharing.
     */
    private String imagePath;

    /**
     * Info id of the article whose scroll position was saved last.
     */
    private String sharepreinfoid = "";

    // 是否接受评论
    private int iscomment = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Order matters: prepareParams must fill listEntity and resourceid before judgeView branches
     * on them, and initHandle must run first because every service built later reports to that
     * handler.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepareParams();
        initHandle();
        judgeView();
    }

    /**
     * The comment count is requested only for non-push articles, when comments are enabled and the
     * entity allows them; the count arrives as a MSG_COMMENT_NUM message.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 请求评论数
        if (StringUtils.isEmpty(resourceid)) {
            if (AppConfig.COMMENT_ENABLED) {
                if (listEntity.getIsComment() == 1) {

                    pariseService.requestCommentNum(listEntity.getInfoId(), listEntity.getResourceId(), 1);

                }
            }
        }
    }
    /**
     * Dropping all queued messages and callbacks, including the delayed scroll task, keeps them
     * from reaching the WebView after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        if(webView!=null) {
            webView.destroy();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the request code used when onShowFileChooser launches the picker; parseResult
        // turns the result into a Uri array, and the callback is cleared so it is answered once.
        if (requestCode == 1111 && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadMessage = null;
        }
    }

    /**
     * Without arguments, listEntity keeps its empty default and resourceid stays null, which leads
     * judgeView to the non-push path.
     */
    private void prepareParams() {
        Bundle requestList = getArguments();
        if (requestList != null) {
            listEntity = (ListEntity) requestList.getSerializable("listEntity");
            tragetName = requestList.getString("tragetName");
            resourceid = requestList.getString("resourceid");
            iscomment = requestList.getInt("iscomment", 1);
        }

        // Restores the saved font index and the last saved scroll state; the type casts match the
        // defaults passed in.
        poi = (Integer) PrefsUtil.get("font_pos", 1);
        webviewx = (Integer) PrefsUtil.get("webviewx", 0);
        webviewy = (Integer) PrefsUtil.get("webviewy", 0);
        sharepreinfoid = (String) PrefsUtil.get("webviewinfoid", "");
        // Maps the stored index to a font value, e.g. a stored 2 gives FONT_SIZE_LARGE; an index
        // outside 0 to 2 leaves font_size empty.
        switch (poi) {
            case 0:
                font_size = AppConfig.FONT_SIZE_SMALL;
                break;
            case 1:
                font_size = AppConfig.FONT_SIZE_MEDIUM;
                break;
            case 2:
                font_size = AppConfig.FONT_SIZE_LARGE;
                break;
        }

        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getActivity().getSharedPreferences("config_info",
                0);
        issaveflowopen = sharedPreferences.getBoolean(
                "issetting_saveflowopen", false);

    }

    private void computeXYSize() {

        // Converted from dp so the thresholds scale with screen density.
        FLING_MIN_XDISTANCE = DensityUtils.dp2px(40);
        FLING_MIN_YDISTANCE = DensityUtils.dp2px(75);

    }

    private void findViewById() {

        // Sets share-button visibility from AppConfig.SHARE_ENABLED, then prepares gesture
        // thresholds and the WebView; this runs once per path, before initView loads any content.
        if (AppConfig.SHARE_ENABLED) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }

        computeXYSize();
        initWebView();

    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @JavascriptInterface
    private void initWebView() {

        // Removes these interface names, which some older WebView builds register by themselves;
        // onPageFinished removes them again after each load.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // Page scripts reach WebViewInterfaceMethods through the global name "methods".
        webView.addJavascriptInterface(new WebViewInterfaceMethods(getActivity()), "methods");
        // Touches go to onTouch and the GestureDetector; since the boolean gesture callbacks here
        // all return false, the WebView still scrolls and handles taps itself.
        webView.setOnTouchListener(this);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setBlockNetworkImage(false);
        // 支持H5的storage存储
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        // Together with clearCache in showContent, this makes each load fetch fresh resources
        // rather than cached ones.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 文件权限关闭
        settings.setAllowFileAccess(false);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> valueCallback,
                    FileChooserParams fileChooserParams) {
                // Kept for onActivityResult; opening a second chooser before a result arrives
                // replaces the earlier callback.
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i,"File Chooser"),1111);
                return true;
            }

        });
        // Decides which link taps leave the WebView: returning true means the WebView does not
        // navigate itself.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // 判断是否下载
                if (url.endsWith(".xls") || url.endsWith(".doc")
                        || url.endsWith(".ppt") || url.endsWith(".pdf")
                        || url.endsWith(".xlsx") || url.endsWith(".docx")
                        || url.endsWith(".pptx") || url.endsWith(".rar")
                        || url.endsWith(".zip")) {

                    // Office, PDF and archive links get a confirmation dialog, and
                    // isFastDoubleClick keeps a rapid second tap from opening another one; the URL
                    // is consumed whether or not the user confirms.
                    if (!ClickUtils.isFastDoubleClick()) {
                        new MaterialDialog.Builder(getActivity())
                                .a(Theme.LIGHT).c(false)
                                .a(R.string.article_is_download)
                                .d(R.string.sure).f(R.string.cancle)
                                .e(Color.parseColor("#444344"))
                                .a(new MaterialDialog.ButtonCallback() {

                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        // On confirm the file URL goes to whatever external app
                                        // handles ACTION_VIEW for it.
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {

                                        dialog.dismiss();
                                    }
                                }).f();
                    }
                } else if (url.endsWith("jpg") || url.endsWith("png")) {
                    // 图片交给WebView自己加载
                    return false;
                } else {
                    // Any other link goes to an external app; an ActivityNotFoundException is
                    // ignored, so a link no app can handle does nothing. URLs ending in jpg or png
                    // stay inside the WebView.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }

                // Reached by the document and external branches, so the WebView only navigates by
                // itself for image URLs.
                return true;
            }

            // After each page load, images are unblocked and a scroll restore is posted on the
            // fragment's handler, so it runs on the main thread; TimerTask is used only as the
            // Runnable here.
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
                webView.getSettings().setBlockNetworkImage(false);
                TimerTask timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        // Same article as last time scrolls back to the saved point, e.g. leaving
                        // article A at y=1200 and reopening A returns to 1200, while opening
                        // article B starts at the top.
                        if (sharepreinfoid.equals(listEntity.getInfoId())) {
                            webView.scrollTo(webviewx, webviewy);
                        } else {
                            webView.scrollTo(0, 0);
                        }
                    }
                };
                // The 300 ms delay lets the page lay out before scrolling, so there is content
                // height to scroll into.
                handler.postDelayed(timerTask, 300);
            }

        });
        // The fragment itself is the gesture listener, so every detected gesture reaches the
        // callbacks below.
        mGestureDetector = new GestureDetector(getActivity(), this);
        mGestureDetector.setIsLongpressEnabled(true);

    }

    /**
     * Single dispatcher for replies from the info, article, favorite and praise services, all of
     * which receive this handler.
     */
    @SuppressLint("HandlerLeak")
    public void initHandle() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message hides the loading view, including comment-count replies.
                mJmLoadingView.setVisibility(View.GONE);

                // The article reply carries a Bundle holding the entity and the raw HTML.
                if (msg.what == ArticleBlf.CONTENT) {// 文章内容
                    Bundle b = (Bundle) msg.obj;
                    contentEntity = (ArticleEntity) b
                            .getSerializable("contentEntity");
                    content = b.getString("content");
                    showContent(content);
                } else if (msg.what == PraiseService.MSG_COMMENT_NUM) {
                    // The count is shown only when it is non-null, non-empty and not "0", so an
                    // article without comments keeps the label hidden.
                    PraiseResult pr = (PraiseResult) msg.obj;
                    String commentCount = pr.getCommentNum();
                    if (commentCount != null && !"".equals(commentCount)
                            && !"0".equals(commentCount)) {
                        commentNumTxt.setVisibility(View.VISIBLE);
                        commentNumTxt.setText(commentCount);
                    }
                } else if (msg.what == AppConfig.MSG_NO_DATA) {
                    // No data: the WebView is swapped for the empty-state layout.
                    webView.setVisibility(View.GONE);
                    nodataLinear.setVisibility(View.VISIBLE);
                } else if (msg.what == InfoListService.MSG_INFO) {
                    // Push path: the fetched entity replaces the argument one before setup, so
                    // initView requests content for it.
                    listEntity = (ListEntity) msg.obj;

                    findViewById();
                    initView();
                }
            }
        };
    }

    /**
     * A non-empty resourceid marks an article from a push; its entity is fetched first and setup
     * waits for the MSG_INFO reply.
     */
    private void judgeView() {
        // 如果文章来自推送，请求数据
        if (!StringUtils.isEmpty(resourceid)) {
            InfoListService infoListService = new InfoListService(
                    getActivity(), handler);
            infoListService.requestInfo("", resourceid);
        } else {
            findViewById();
            initView();
        }
    }

    /**
     * Builds the services on the shared handler, syncs the favorite state into the entity so the
     * back result carries it, then requests the body.
     */
    private void initView() {

        contentService = new com.eldero.android.product.base.article.model.ArticleBlf(getActivity(),
                handler);
        collectionService = new FavoriteService(getActivity(), handler);

        pariseService = new PraiseService(getActivity(), handler);
        isCollection = collectionService.isFavorite(
                listEntity.getInfoId());
        listEntity.setFavorite(isCollection);
        if (isCollection) {
            collectBtn
                    .setBackgroundResource(R.drawable.article_collectbtn_press);
        } else {
            // Only the non-favorite branch sets the button clickable.
            collectBtn.setClickable(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
        }
        requestContent();
    }

    /**
     * Opens the comment list for this article with ctype "1".
     */
    @Event(R.id.comment_layout)
    private void content_commentClick(View view) {
        Intent intent = new Intent(getActivity(),
                CommentListActivity.class);
        intent.putExtra("titleid", listEntity.getInfoId());
        intent.putExtra("resourceid", listEntity.getResourceId());
        intent.putExtra("ctype", "1");
        startActivity(intent);
    }

    /**
     * Caches the article image, or else the default icon, before sharing, so the share sheet has a
     * local file path.
     */
    @Event(R.id.content_share)
    private void content_shareClick(View view) {

        // 保存图片
        saveImage();
        saveDefaultImage();
        // 分享数据
        String downUrl = contentEntity.getDownUrl();
        String titleSubText = contentEntity.getTitleSubText();
        String title = contentEntity.getTitle();

        // A missing download URL becomes "" so getShareContent can take its length.
        if (downUrl == null || "".equals(downUrl)) {
            downUrl = "";
        }

        // A null or empty subtitle becomes an empty string.
        if (titleSubText == null || "".equals(titleSubText)) {
            titleSubText = "";
            if (title != null && !"".equals(title)) {
                titleSubText = "";
            } else {
                titleSubText = "";
            }
        }

        String shareContent = getShareContent(titleSubText, downUrl);

        OnekeyShare oks = new OnekeyShare();
        // 指定分享的标题
        oks.setTitle(contentEntity.getTitle());
        // 指定分享出去点击跳转的url
        oks.setTitleUrl(downUrl);
        oks.setText(shareContent);

        // The file name is rebuilt from the first image URL and given a .png suffix; without an
        // article image, the default icon file is used.
        if (imagePath != null && !"".equals(imagePath)) {
            oks.setImagePath(imagePath + "/"  + FileNameUtils.getFileName(picUrlStrim[0]) + ".png");
        } else {
            oks.setImagePath(defaultImgPath + "default.png");
        }
        oks.setUrl(downUrl);
        // 是否直接分享
        oks.setSilent(false);
        // 启动分享
        oks.show(getActivity());
    }

    /**
     * Toggles the favorite, keeping the local flag, the service, the entity and the button image
     * in step, then confirms with a toast.
     */
    @Event(R.id.content_collect)
    private void content_collectClick(View view) {

        if (isCollection) {
            isCollection = false;
            listEntity.setFavorite(false);
            collectionService.removeFavorite(listEntity.getInfoId());
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
            ToastUtils
                    .show(getActivity().getString(R.string.favorite_cancle));
        } else {
            collectionService.addFavorite(listEntity);
            isCollection = true;
            listEntity.setFavorite(true);
            collectBtn
                    .setBackgroundResource(R.drawable.article_collectbtn_press);
            ToastUtils
                    .show(getActivity().getString(
                            R.string.favorite_success));

        }
    }

    @Event(R.id.content_back)
    private void content_backClick(View view) {
        onBackPressed();
    }

    /**
     * Reads the stored index again so the dialog preselects the current size.
     */
    @Event(R.id.font_set)
    private void font_setClick(View view) {

        poi = (Integer) PrefsUtil.get("font_pos", 1);
        new MaterialDialog.Builder(getActivity())
                .a(Theme.LIGHT).c(false)
                .a("正文字号")
                .h(R.color.top_bg_color)
                .c(R.array.article_fontsize)

                .a(poi, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog,
                                               View v, int which, CharSequence text) {

                        // Only indices 0 to 2 change poi and font_size.
                        switch (which) {
                            case 0:
                                poi = which;
                                font_size = AppConfig.FONT_SIZE_SMALL;
                                break;
                            case 1:
                                poi = which;
                                font_size = AppConfig.FONT_SIZE_MEDIUM;
                                break;
                            case 2:
                                poi = which;
                                font_size = AppConfig.FONT_SIZE_LARGE;
                                break;
                        }
                        // The choice is saved for later articles and applied at once through the
                        // page's doZoom function, without reloading.
                        PrefsUtil.put("font_pos", poi);
                        webView.loadUrl("javascript:doZoom('" + font_size
                                + "')");

                        return true;
                    }

                })
                .d(R.string.sure).f(R.string.cancle)
                .e(Color.parseColor("#444344")).f();

    }

    /**
     * 根据文章id去获取文章
     */
    private void requestContent() {
        // Shows the loading view; the reply arrives as a CONTENT message that hides it again.
        mJmLoadingView.setVisibility(View.VISIBLE);
        contentService.requestSingleContent(listEntity);
    }

    /**
     * 显示文章内容
     */
    private void showContent(final String content) {
        // Clears the cache before each render; "outime", null or empty content shows the no-data
        // layout instead.
        webView.clearCache(true);
        if ("outime".equals(content) || content == null || "".equals(content)) {
            webView.setVisibility(View.GONE);
            nodataLinear.setVisibility(View.VISIBLE);
        } else {

            // These buttons are enabled only once a real body has arrived.
            setFontBtn.setEnabled(true);
            oritextBtn.setEnabled(true);
            collectBtn.setEnabled(true);
            shareBtn.setEnabled(true);

            listEntity.setRead(true);
            // The HTML is written with the medium size, so each "size: " followed by the medium
            // value is rewritten to the chosen size; replaceAll reads that text as a regular
            // expression.
            String newContent = content.replaceAll(
                    "size: " + AppConfig.FONT_SIZE_MEDIUM, "size: " + font_size);
            // Relative links and resources in the HTML resolve against BaseConfig.BASE_URL.
            webView.loadDataWithBaseURL(BaseConfig.BASE_URL, newContent, "text/html",
                    "utf-8", "");
        }
    }

    /**
     * Called by WrapFragmentActivity's back handling, so the hardware back key and the back button
     * behave the same.
     */
    @Override
    public void onBackPress() {
        onBackPressed();
    }


    public void onBackPressed() {

        // Stores the scroll position with the article id, which prepareParams and onPageFinished
        // read the next time.
        PrefsUtil.put("webviewinfoid", listEntity.getInfoId());
        PrefsUtil.put("webviewx", webView.getScrollX());
        PrefsUtil.put("webviewy", webView.getScrollY());

        // With a target class, that activity is started in this package and this one finishes;
        // otherwise the caller gets result code 33 with "readok" and the updated entity, whose
        // read and favorite flags may have changed.
        if (tragetName != null && !"".equals(tragetName)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getActivity().getPackageName(),
                    tragetName));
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

    /**
     * The boolean gesture callbacks return false, leaving each touch event to the WebView.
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

    @Event(R.id.content_oritext)
    private void content_oritextClick(View v) {

        // Opens the original page in WebviewActivity when the entity has a URL; otherwise a toast
        // says there is none.
        String url = contentEntity.getUrl();
        if (url != null && url.length() > 0 && !"".equals(url)) {
            WebviewActivity.start(getActivity(), url,
                    contentEntity.getTitle(), "0", "0");
        } else {
            ToastUtils
                    .show(getResources().getString(
                            R.string.article_no_original));
        }
    }

    /**
     * Returns the detector's answer, which stays false because the gesture callbacks return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * 分享内容
     */
    private String getShareContent(String str, String downUrl) {
        // Fits the text into 140 characters together with the URL. Example: a 150-character text
        // and a 40-character URL give a limit of 100; the text is cut to 100, and unless it ends
        // in 。 . or ! its last 3 characters become "...", so with the URL the result is 140
        // characters.
        int shareLength = 140;
        int realLength = str.length();
        int urlLength = downUrl.length();
        // The floor of 3 keeps the cut below from going negative when the URL alone takes 137 or
        // more characters; the text then becomes just "...".
        int maxTextLength = Math.max(shareLength - urlLength, 3);
        if (realLength > maxTextLength) {
            String dian = str.substring(0, maxTextLength);
            if (dian.endsWith("。") || dian.endsWith(".") || dian.endsWith("!")) {
                str = dian;
            } else {
                str = dian.substring(0, dian.length() - 3) + "...";
            }
        }
        return str + downUrl;
    }

    /**
     * 缓存图片
     */
    private void saveImage() {

        // Only the first of the comma-separated image URLs is used.
        if (listEntity.getImageUrl() != null && !"".equals(listEntity.getImageUrl())) {
            picUrlStrim = listEntity.getImageUrl().split(",");
            // Looks for the bitmap in the ImageLoader memory cache under that URI.
            List<Bitmap> images = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrlStrim[0], ImageLoader.getInstance().getMemoryCache());
            // Per-article directory, e.g. resource 5 and info 12 give CACHE_PATH + "res5/info12/".
            imagePath = BaseConfig.CACHE_PATH + "res" + listEntity.getResourceId() + "/info" + listEntity.getInfoId() + "/";
            // A cached bitmap is written synchronously.
            if (images.size() > 0) {
                BitmapSaver.saveBitmap(images.get(0), imagePath,
                        FileNameUtils.getFileName(picUrlStrim[0]));
            } else {
                // 如果缓存里不存在图片，则下载图片
                new Thread() {
                    @Override
                    public void run() {
                        // Otherwise the image is downloaded on a background thread, so it may not
                        // be written yet when the share sheet opens.
                        BitmapSaver.downloadBitmap(picUrlStrim[0], imagePath,
                                FileNameUtils.getFileName(picUrlStrim[0]));
                    }
                }.start();
            }
        }
    }


    /**
     * 缓存分享图片
     */
    private void saveDefaultImage() {

        // Writes the app icon as "default" in the default directory once; an existing directory
        // skips the write, and any exception is swallowed so sharing still proceeds.
        try {
            defaultImgPath = BaseConfig.CACHE_PATH + "default" + "/";
            File file = new File(defaultImgPath);
            if (!file.exists()) {
                BitmapSaver.saveBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon),
                        defaultImgPath, "default");
            }
        } catch (Exception e) {
        }
    }
}
