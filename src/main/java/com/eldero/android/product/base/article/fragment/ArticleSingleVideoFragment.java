/*
 * Shows one video article: a Jzvd player for the video URL and thumbnail passed in the fragment
 * arguments, above a WebView that renders the article HTML fetched through ArticleBlf. Startup
 * runs in a fixed order: prepareParams reads the arguments and preferences, findViewById sets
 * button visibility and configures the WebView, initHandle creates the Handler, and initView
 * builds the services around that Handler and requests the content. Service results come back as
 * Handler messages that load the HTML, show the comment count or hide the WebView. Leaving through
 * the back button, the host activity or a rightward fling saves the article id and scroll offsets,
 * so reopening the same article restores the position.
 */
package com.eldero.android.product.base.article.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.config.BaseConfig;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.FileNameUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.utils.BitmapSaver;
import com.eldero.android.complat.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.complat.thirdgit.materialdialogs.Theme;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.base.article.model.ArticleBlf;
import com.eldero.android.article.ArticleEntity;
import com.eldero.android.product.base.comment.activity.CommentListActivity;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.base.favorite.model.FavoriteService;
import com.eldero.android.product.base.praise.PraiseService;
import com.eldero.android.product.base.praise.PraiseResult;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.article_singlevideo_webview)
public class ArticleSingleVideoFragment extends BaseFragment
        implements GestureDetector.OnGestureListener, View.OnTouchListener, WrapFragmentActivity.BackPressListener {

    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar content_progressbar;

    @ViewInject(R.id.infolist_item_video)
    private JzvdStd videoview;

    @ViewInject(R.id.content_nodata)
    private LinearLayout nodataLinear;

    /**
     * Set only from the "videourl" argument and passed to the player in initView; it stays null
     * when there is no arguments bundle.
     */
    private String videourl;

    private String videoimgurl;

    @ViewInject(R.id.content_back)
    private Button backBtn;

    @ViewInject(R.id.font_set)
    private Button setFontBtn;

    /**
     * Font size choice index (0 small, 1 medium, 2 large), persisted under the "font_pos"
     * preference with a default of 1.
     */
    private int poi = 0;

    @ViewInject(R.id.content_share)
    private Button shareBtn;

    @ViewInject(R.id.content_collect)
    private Button collectBtn;

    @ViewInject(R.id.content_oritext)
    private Button oritextBtn;

    @ViewInject(R.id.comment_num_txt)
    private TextView commentNumTxt;

    private SharedPreferences sharedPreferences;

    private Boolean issaveflowopen;

    /**
     * The AppConstants size matching poi; it stays empty when poi is outside 0..2, and it is both
     * substituted into the HTML and passed to the page's doZoom.
     */
    private String font_size = "";

    private String content = "";

    @ViewInject(R.id.content_comment)
    private Button commentBtn;

    @ViewInject(R.id.content_webview)
    private WebView webView;

    /**
     * Mirrors the collected flag on listEntity and the collect button's background; the click
     * handler keeps all three in step.
     */
    private boolean isCollection = false;

    /**
     * Replaced by the "listEntity" argument when a bundle is present; the result sent back on exit
     * carries its read and collected flags.
     */
    protected ListEntity listEntity = new ListEntity();

    protected ArticleEntity contentEntity = new ArticleEntity();

    private ArticleBlf contentService;

    private FavoriteService collectionService;

    private PraiseService pariseService;

    /**
     * Class name inside this app's package to open on exit; when null or empty, onBackPressed
     * returns a result to the caller instead.
     */
    protected String tragetName;

    private GestureDetector mGestureDetector;

    /**
     * Pixel thresholds for swipe detection, filled by computeXYSize before any touch can arrive.
     */
    private int FLING_MIN_YDISTANCE;
    private int FLING_MIN_XDISTANCE;

    private Handler handler;

    /**
     * Comma-split image URLs from listEntity; only the first entry is saved or used as the share
     * image.
     */
    private String[] picUrlStrim;

    private String imagePath;

    /**
     * Scroll offsets saved on the previous exit, restored only when sharepreinfoid equals this
     * article's info id.
     */
    private int webviewx = 0;
    private int webviewy = 0;
    private String sharepreinfoid = "";

    private int iscomment = 1;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: prepareParams must replace listEntity before findViewById reads its
        // comment flag, and initHandle must create the Handler before initView hands it to the
        // services.
        prepareParams();
        findViewById();
        initHandle();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every Jzvd player when the fragment leaves the foreground, so the video does not
        // keep playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void computeXYSize() {
        // Thresholds are given in dp and converted to pixels by DensityUtils, so the swipe
        // distance feels the same across screen densities.
        FLING_MIN_XDISTANCE = DensityUtils.dp2px(40);
        FLING_MIN_YDISTANCE = DensityUtils.dp2px(75);
    }

    private void findViewById() {
        // The comment button is shown only when the global switch is on and the article's own
        // isComment value is exactly 1.
        if (AppConstants.IS_COMMENT_ENABLED && listEntity.getIsComment() == 1) {
            commentBtn.setVisibility(View.VISIBLE);
        } else {
            commentBtn.setVisibility(View.GONE);
        }
        if (AppConstants.IS_SHARE_ENABLED) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        computeXYSize();
        initWebView();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @JavascriptInterface private void initWebView() {
        // Removes the interface names some older WebView builds register on their own, so
        // "methods" below is the Java object this code gives the page's script.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);// 取消垂直滚动条
        webView.setLongClickable(true);

        // Page script can call WebViewInterfaceMethods as window.methods.
        webView.addJavascriptInterface(new WebViewInterfaceMethods(getActivity()), "methods");
        // Touches on the WebView go through onTouch into the gesture detector, which is how swipes
        // on the article are seen.
        webView.setOnTouchListener(this);
        WebSettings webSettings = webView.getSettings();
        // Followed below by setBlockNetworkImage(false), so network images are not blocked by the
        // time any page loads.
        webSettings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
        webSettings.setDomStorageEnabled(true);// 使用localStorage则必须打开的

        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片

        webSettings.setBlockNetworkImage(false);

        webSettings.setJavaScriptEnabled(true);// 使用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 弹出的窗口
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            // Document and archive links ask first, then go to an external viewer; URLs ending in
            // jpg or png stay in this WebView; everything else is handed to another app. The
            // suffix match is case-sensitive, so "report.PDF" takes the generic external branch
            // without a dialog.
            @Override public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url
                        .endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                    // Skipped when ClickUtils reports a fast double click, so rapid repeated taps
                    // do not stack several download dialogs.
                    if (!ClickUtils.isFastDoubleClick()) {
                        new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).c(false).a(R.string.article_is_download).d(R.string.sure)
                                .f(R.string.cancle).e(Color.parseColor("#444344"))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();

                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }

                                    @Override public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).f();
                    }
                } else {
                    // No dot is required, so both "a.jpg" and a URL ending "...photojpg" load
                    // inside the WebView.
                    if (url.endsWith("jpg") || url.endsWith("png")) {
                        return false;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        // If no installed app handles the URL, the exception is caught and the tap
                        // simply does nothing.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                // Returning true keeps the WebView from loading the URL itself, for document links
                // whether or not the user confirms.
                return true;
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getSettings().setBlockNetworkImage(false);

                // 同一篇文章恢复上次的滚动位置，否则回到顶部
                TimerTask task = new TimerTask() {
                    @Override public void run() {
                        // The TimerTask is used only as a Runnable for postDelayed; no Timer
                        // schedules it. Example: a saved id of "123" and the current article "123"
                        // restore the saved offsets; any other id scrolls to the top.
                        if (sharepreinfoid.equals(listEntity.getInfoId())) {
                            webView.scrollTo(webviewx, webviewy);
                        } else {
                            webView.scrollTo(0, 0);
                        }
                    }
                };
                // The scroll runs once, 300 ms after the page finishes, on the UI thread.
                webView.postDelayed(task, 300);
            }
        });

        // This fragment is the listener; onFling is the only callback that acts on a gesture.
        mGestureDetector = new GestureDetector(getActivity(), this);
        mGestureDetector.setIsLongpressEnabled(true);

    }

    @SuppressLint("HandlerLeak") public void initHandle() {
        // Created on the main thread during onActivityCreated, so messages the services send are
        // handled on the UI thread where views may be touched.
        handler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Every message hides the progress bar, including a praise result that may arrive
                // before the article content.
                content_progressbar.setVisibility(View.GONE);

                // CONTENT messages carry a Bundle with the "contentEntity" and "content" keys.
                if (msg.what == ArticleBlf.CONTENT) {
                    Bundle data = (Bundle) msg.obj;
                    contentEntity = (ArticleEntity) data.getSerializable("contentEntity");

                    content = data.getString("content");
                    // 处理加载正文

                    showContent(content);

                } else if (msg.what == PraiseService.PRAISE_RESULT) {
                    PraiseResult result = (PraiseResult) msg.obj;
                    String commentCount = result.getCommentNum();
                    // A count such as "12" is shown; null, empty or "0" leaves the label as it
                    // was.
                    if (commentCount != null && !"".equals(commentCount) && !"0".equals(commentCount)) {
                        commentNumTxt.setVisibility(View.VISIBLE);
                        commentNumTxt.setText(commentCount);
                    }

                } else if (msg.what == AppConstants.WEBVIEW_HIDE) {
                    webView.setVisibility(View.GONE);
                }

            }
        };
    }

    private void initView() {
        // All three services report through the same handler, which tells their results apart by
        // msg.what.
        contentService = new ArticleBlf(getActivity(), handler);
        collectionService = new FavoriteService(getActivity(), handler);
        pariseService = new PraiseService(getActivity(), handler);
        // The stored collected state is looked up by info id and copied into listEntity so the
        // result returned on exit reflects it.
        isCollection = collectionService.isCollected(listEntity.getInfoId());
        listEntity.setCollected(isCollection);
        if (isCollection) {
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_press);
        } else {
            collectBtn.setClickable(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
        }

        // 加载内容
        requestContent();
        videoview.setUp(videourl, "", 0);
        // Universal Image Loader puts the cover image into the player's thumbnail view until
        // playback starts.
        ImageLoader.getInstance().displayImage(videoimgurl, videoview.thumbImageView);
    }

    @Event(R.id.content_comment) private void content_commentClick(View view) {
        Intent commentIntent = new Intent(getActivity(), CommentListActivity.class);
        // The comment list is identified by this article's info id and resource id, with ctype
        // "1".
        commentIntent.putExtra("titleid", listEntity.getInfoId());
        commentIntent.putExtra("resourceid", listEntity.getResourceId());
        commentIntent.putExtra("ctype", "1");
        startActivity(commentIntent);
    }

    //分享事件
    @Event(R.id.content_share) private void content_shareClick(View view) {
        // Runs first so picUrlStrim and imagePath are set before the share image path is built
        // below.
        saveImage();
        String contentUrl = contentEntity.getDownUrl();
        String desmark = contentEntity.getTitleSubText();
        String titlemark = contentEntity.getTitle();
        if (contentUrl == null || "".equals(contentUrl)) {
            contentUrl = "";
        }
        if (desmark == null || "".equals(desmark)) {
            if (titlemark != null && !"".equals(titlemark)) {
            }
            desmark = "";
        }
        // The share text is the subtitle cut to fit beside the URL; the title itself goes to
        // setTitle.
        String text = getShareContent(desmark, contentUrl);

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(contentEntity.getTitle());
        oks.setTitleUrl(contentUrl);
        oks.setText(text);
        // The path is assembled from the same directory and FileNameUtils name that saveImage
        // used, plus ".png"; when no image URL exists, no image is attached.
        if (!"".equals(imagePath) && imagePath != null) {
            oks.setImagePath(imagePath + "/" + FileNameUtils.getFileName(picUrlStrim[0]) + ".png");
        }
        oks.setUrl(contentUrl);
        oks.setSilent(false);
        oks.show(getActivity());
    }

    //收藏事件
    @Event(R.id.content_collect) private void content_collectClick(View view) {
        // Toggle: removal is by info id, while adding stores the whole listEntity; the button
        // background and toast follow the new state.
        if (isCollection) {
            isCollection = false;
            listEntity.setCollected(isCollection);
            collectionService.removeCollection(listEntity.getInfoId());
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
            ToastUtils.show(getActivity().getString(R.string.favorite_cancle));
        } else {
            collectionService.addCollection(listEntity);
            isCollection = true;
            listEntity.setCollected(isCollection);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_press);
            ToastUtils.show(getActivity().getString(R.string.favorite_success));
        }
    }

    // 返回按钮
    @Event(R.id.content_back) private void content_backClick(View view) {
        onBackPressed();
    }

    //字号设置
    @Event(R.id.font_set) private void font_setClick(View view) {
        // Re-read so the dialog preselects the size saved last time.
        poi = (Integer) PrefsUtil.get("font_pos", 1);
        new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).c(false).a("正文字号").h(R.color.top_bg_color)
                .c(R.array.article_fontsize).itemsCallbackSingleChoice(poi, new MaterialDialog.ListCallbackSingleChoice() {

            @Override public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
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
                PrefsUtil.put("font_pos", poi);
                // Calls the page's own doZoom function so the text resizes without reloading; the
                // loaded HTML must define doZoom for this to have any effect.
                webView.loadUrl("javascript:doZoom('" + font_size + "')");
                return true;
            }
        }).d(R.string.sure).f(R.string.cancle).e(Color.parseColor("#444344")).f();
    }

    //加载内容
    private void requestContent() {
        // Hidden again by the first handler message, whatever its type.
        content_progressbar.setVisibility(View.VISIBLE);
        contentService.requestSingleContent(listEntity);
    }

    private void prepareParams() {
        Bundle bundle = getArguments();
        // 获取信息
        if (null != bundle) {
            // Only the arguments bundle supplies these; without one, listEntity keeps its empty
            // default and videourl stays null.
            listEntity = (ListEntity) bundle.getSerializable("listEntity");
            tragetName = bundle.getString("tragetName");
            videourl = bundle.getString("videourl");
            videoimgurl = bundle.getString("videoimgurl");
            iscomment = bundle.getInt("iscomment", 1);
        }

        poi = (Integer) PrefsUtil.get("font_pos", 1);

        // Offsets and id written by onBackPressed on the previous exit; onPageFinished compares
        // the id to decide whether to restore them.
        webviewx = (Integer) PrefsUtil.get("webviewx", 0);
        webviewy = (Integer) PrefsUtil.get("webviewy", 0);
        sharepreinfoid = (String) PrefsUtil.get("webviewinfoid", "");

        // A saved value outside 0..2 leaves font_size empty.
        switch (poi) {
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
        sharedPreferences = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
    }

    // 加载正文
    private void showContent(String strContent) {
        // "outime", null or empty content hides the WebView and leaves the action buttons as the
        // layout set them.
        if ("outime".equals(strContent) || strContent == null || "".equals(strContent)) {
            webView.setVisibility(View.GONE);
        } else {
            // 正文加载完
            setFontBtn.setEnabled(true);
            oritextBtn.setEnabled(true);
            collectBtn.setEnabled(true);
            shareBtn.setEnabled(true);
            commentBtn.setEnabled(true);

            // Marked read here; the flag reaches the caller through the listEntity returned on
            // exit.
            listEntity.setRead(true);
            // Every "size: " followed by the medium constant becomes "size: " followed by the
            // chosen size, so the page opens at the saved size; with poi 1 the text is unchanged.
            // replaceAll treats the constant as a regular expression.
            String showContent = strContent.replaceAll("size: " + AppConstants.FONT_SIZE_MEDIUM, "size: " + font_size);
            // BASE_URL is the base that relative links and images in the HTML resolve against.
            webView.loadDataWithBaseURL(BaseConfig.BASE_URL, showContent, "text/html", "utf-8", "");
        }
    }

    @Override public void onBackPressed() {
        // When Jzvd.backPress() returns true, nothing is saved and the screen stays open.
        if (Jzvd.backPress()) { } else {
            // Saved before leaving, so prepareParams can read them the next time this screen
            // opens.
            PrefsUtil.put("webviewinfoid", listEntity.getInfoId());
            PrefsUtil.put("webviewx", webView.getScrollX());
            PrefsUtil.put("webviewy", webView.getScrollY());

            // With a target name, that activity in this package is started and this one finishes;
            // otherwise the caller gets result code 33 with "readok" and the updated listEntity.
            if (tragetName != null && !"".equals(tragetName)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getActivity().getPackageName(), tragetName));
                this.startActivity(intent);
                getActivity().finish();
            } else {
                Intent intent = getActivity().getIntent();
                intent.putExtra("result", "readok");
                intent.putExtra("listEntity", (java.io.Serializable) listEntity);
                getActivity().setResult(33, intent);
                getActivity().finish();
            }

        }
    }

    // 查看原文
    @Event(R.id.content_oritext) private void content_oritextClick(View view) {
        // With no original URL a toast is shown; otherwise the URL opens in WebviewActivity with
        // this article's title.
        String oriText = contentEntity.getUrl();
        if (oriText == null || oriText.length() <= 0 || "".equals(oriText)) {
            ToastUtils.show(getResources().getString(R.string.article_no_original));
        } else {
            WebviewActivity.start(getActivity(), oriText, contentEntity.getTitle(), "0", "0");
        }
    }

    /**
     * 得到分享的内容
     */
    private String getShareContent(String title, String shareUrl) {
        // Keeps title plus URL within 140 characters. Example: a 40-character URL allows 100 title
        // characters; a 120-character title is cut to 100 and, unless it ends in "。", "." or "!",
        // its last 3 become "...", giving 97 + 3 + 40 = 140. A URL of 140 or more allows no title.
        int urlLength = shareUrl.length();
        int maxtitleLength = Math.max(0, 140 - urlLength);
        String titlemark = title;
        if (title.length() > maxtitleLength) {
            titlemark = title.substring(0, maxtitleLength);
            if (titlemark.length() >= 3 && !(titlemark.endsWith("。") || titlemark.endsWith(".") || titlemark.endsWith("!"))) {
                titlemark = titlemark.substring(0, titlemark.length() - 3) + "...";
            }
        }
        return titlemark + shareUrl;
    }

    // 存进缓存 从缓存中取图片
    private void saveImage() {
        // Runs only when the article has an image URL; otherwise picUrlStrim and imagePath keep
        // their earlier values.
        if (!(listEntity.getImageUrl() == null || "".equals(listEntity.getImageUrl()))) {

            picUrlStrim = listEntity.getImageUrl().split(",");

            // 缓存中所需要的图片集合
            List<Bitmap> bitmap = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrlStrim[0], ImageLoader.getInstance().getMemoryCache());
            // 如果缓存中有要取的图片，存进之前创建的图片文件夹下面
            imagePath = BaseConfig.IMAGE_PATH + "res" + listEntity.getResourceId() + "/info" + listEntity.getInfoId() + "/";
            // The directory is IMAGE_PATH + "res" + resource id + "/info" + info id + "/", e.g.
            // resource 5 and info 9 give "res5/info9/". A bitmap in the memory cache is written at
            // once; otherwise it is downloaded.
            if (bitmap.size() > 0) {

                BitmapSaver.saveBitmap(bitmap.get(0), imagePath, FileNameUtils.getFileName(picUrlStrim[0]));
            }
            // 下图片
            else {
                // The download runs on its own thread so network work stays off the UI thread; the
                // share sheet opens without waiting for it.
                Thread picThread = new Thread() {
                    @Override public void run() {

                        BitmapSaver.downloadAndSave(picUrlStrim[0], imagePath, FileNameUtils.getFileName(picUrlStrim[0]));

                    }
                };
                picThread.start();
            }

        }
    }

    /**
     * The host activity's back key reaches the same logic as the on-screen back button and the
     * right swipe.
     */
    @Override public void onBackPress() {
        onBackPressed();
    }

    @Override public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Left swipe opens comments: the finger must move left more than the X threshold, faster
        // than 5 px/s, and drift vertically less than the Y threshold. Example: start x 500, end x
        // 300 moves 200 px left.
        if (e1.getX() - e2.getX() > FLING_MIN_XDISTANCE && Math.abs(velocityX) > 5) { // 向左滑动
            if (Math.abs(e1.getY() - e2.getY()) < FLING_MIN_YDISTANCE) {//左
                commentBtn.performClick();
            }
        } else if (e2.getX() - e1.getX() > FLING_MIN_XDISTANCE) {// 向右滑动
            if (Math.abs(e1.getY() - e2.getY()) < FLING_MIN_YDISTANCE) {//右
                onBackPressed();
            }
        }

        // Returns false, so the swipe is not consumed.
        return false;
    }

    @Override public void onLongPress(MotionEvent e) {

    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override public void onShowPress(MotionEvent e) {

    }

    @Override public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    /**
     * The detector's result is returned; since its callbacks here return false, the WebView still
     * receives the touches and scrolls normally.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
