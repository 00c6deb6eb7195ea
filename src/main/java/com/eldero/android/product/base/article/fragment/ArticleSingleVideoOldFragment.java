/*
 * Shows a single video article: a Jzvd player above a WebView that renders article HTML fetched by
 * ArticleBlf, with buttons for comments, font size, the original link, favorite, share and back.
 * Arguments and saved preferences are read first, then the buttons and WebView are set up, then
 * the Handler is built, and only then are the services created with that Handler. Service results
 * come back as Message objects that fill the page, show the comment count or show the no-data
 * view. Leaving saves the info id and scroll position so a later visit to the same item can
 * restore it, and horizontal flings over the WebView open comments or leave.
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
import com.eldero.android.complat.config.AppConfig;
import com.eldero.android.complat.utils.BitmapSaver;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.FileNameUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.complat.thirdgit.materialdialogs.Theme;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.article.WebViewInterfaceMethods;
import com.eldero.android.product.base.article.model.ArticleBlf;
import com.eldero.android.article.ArticleEntity;
import com.eldero.android.product.base.comment.activity.CommentListActivity;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.base.favorite.model.FavoriteService;
import com.eldero.android.product.base.praise.PraiseResult;
import com.eldero.android.product.base.praise.PraiseService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 单独视频页面
 */
@SuppressWarnings("deprecation")
@ContentView(R.layout.article_singlevideo_webview)
public class ArticleSingleVideoOldFragment extends BaseFragment
        implements GestureDetector.OnGestureListener, View.OnTouchListener, WrapFragmentActivity.BackPressListener {
    /**
     * Index into the font list: 0 large, 1 medium, 2 small. It is stored under "font_pos" and
     * defaults to 1.
     */
    private int poi = 0; // 字体位置
    /**
     * The AppConstants size matching poi. It stays empty when the stored index is none of 0, 1 or
     * 2.
     */
    private String font_size = "";// 字体大小
    /**
     * 评论按钮
     */
    @ViewInject(R.id.content_comment)
    private Button commentBtn;

    /**
     * 字体设置按钮
     */
    @ViewInject(R.id.font_set)
    private Button setFontBtn;

    /**
     * 原文按钮
     */
    @ViewInject(R.id.content_oritext)
    private Button oritextBtn;

    /**
     * 收藏按钮
     */
    @ViewInject(R.id.content_collect)
    private Button collectBtn;

    /**
     * 分享按钮
     */
    @ViewInject(R.id.content_share)
    private Button shareBtn;

    /**
     * 返回按钮
     */
    @ViewInject(R.id.content_back)
    private Button backBtn;

    /**
     * Given the argument video URL in initView, with its thumbnail loaded through ImageLoader. All
     * players are released in onPause.
     */
    @ViewInject(R.id.infolist_item_video)
    private JzvdStd videoview;
    /**
     * 评论数量
     */
    @ViewInject(R.id.comment_num_txt)
    private TextView commentNumTxt;
    /**
     * WEBVIEW
     */
    @ViewInject(R.id.content_webview)
    private WebView webView;
    // 新闻内容
    private String content = "";
    // 标志是否收藏过
    private boolean isCollection = false;
    // 是否无数据
    @ViewInject(R.id.content_nodata)
    private LinearLayout nodataLinear;
    // 底层页面跳转
    protected String tragetName;
    // 列表页信息实体
    protected ListEntity listEntity = new ListEntity();
    // 内容页信息实体
    protected ArticleEntity contentEntity = new ArticleEntity();

    /**
     * Shown by requestContent and hidden by the first message of any kind that reaches the
     * Handler.
     */
    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar content_progressbar;
    /**
     * Both come from the fragment arguments and stay null when there are none.
     */
    private String videourl;
    private String videoimgurl;
    // 页面service
    private ArticleBlf contentService;
    /**
     * Reads and toggles the local favorite state, keyed by the list item's info id.
     */
    private FavoriteService collectionService;
    // 线程交互Handler
    private Handler handler;
    // 手势滑动识别界面
    private GestureDetector mGestureDetector; // 用户操作动作监听
    /**
     * Minimum horizontal travel in pixels for a fling to count, set by computeXYSize.
     */
    private int FLING_MIN_XDISTANCE; // 手势识别控制
    /**
     * Maximum vertical drift in pixels for a fling to still count as horizontal.
     */
    private int FLING_MIN_YDISTANCE; // 手势识别控制
    // 默认x与y坐标
    private int webviewx = 0;
    /**
     * Restored in prepareParams and applied in onPageFinished only when sharepreinfoid equals the
     * current item's info id.
     */
    private int webviewy = 0;
    // 保存之前阅读信息id
    private String sharepreinfoid = "";
    /**
     * Read from the "iscomment" argument, defaulting to 1.
     */
    private int iscomment = 1;
    /**
     * Shares the Handler, and its COMMENT_NUM_MSG fills the comment count badge.
     */
    private PraiseService pariseService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: prepareParams sets listEntity, which findViewById reads, and initHandle
        // must run before initView, which passes the handler to the services.
        super.onCreate(savedInstanceState);
        prepareParams();
        findViewById();
        initHandle();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the foreground.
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

    /**
     * 计算手势识别距离
     */
    private void computeXYSize() {
        // The dp values are converted so the thresholds scale with screen density. At density 2.0
        // they become 80 px and 150 px.
        FLING_MIN_XDISTANCE = DensityUtils.dp2px(40f);
        FLING_MIN_YDISTANCE = DensityUtils.dp2px(75f);
    }

    private void findViewById() {
        // The comment button is shown only when comments are enabled app-wide and this item's
        // isComment is 1.
        if (AppConstants.COMMENT_ENABLED && listEntity.getIsComment() == 1) {
            commentBtn.setVisibility(View.VISIBLE);
        } else {
            commentBtn.setVisibility(View.GONE);
        }
        if (AppConstants.SHARE_ENABLED) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        // The thresholds are set before initWebView installs the touch listener that depends on
        // them.
        computeXYSize();
        initWebView();
    }

    @SuppressWarnings("SameParameterValue")
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        // Removes interfaces the platform may register under these names, so "methods" is the only
        // bridge this method adds.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setBackgroundColor(Color.TRANSPARENT); // 背景色
        webView.setVerticalScrollBarEnabled(false);// Scrollbar属性
        webView.setLongClickable(true); // Longclickable属性
        // Page scripts reach WebViewInterfaceMethods as the global object "methods".
        webView.addJavascriptInterface(new WebViewInterfaceMethods(getActivity()), "methods");
        // Every touch on the WebView is passed through onTouch to the gesture detector.
        webView.setOnTouchListener(this);
        WebSettings setting = webView.getSettings();
        // Network images are blocked here, unblocked a few lines below and unblocked again in
        // onPageFinished, so the final state lets them load.
        setting.setBlockNetworkImage(true);
        // 开启DOM storage API 功能
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLoadsImagesAutomatically(true); // 加载图片
        setting.setBlockNetworkImage(false);
        setting.setJavaScriptEnabled(true);// Javascript可用
        setting.setJavaScriptCanOpenWindowsAutomatically(true);// Javascript可用
        // ,且可以打开新窗口
        setting.setSavePassword(false); // 不保存WebView的用户名密码字符串
        setting.setAllowFileAccess(false); // 不允许加载file协议内容

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, final String url) {
                // Links that end in an office or archive extension ask for confirmation before the
                // URL goes to another app through ACTION_VIEW. The dialog is skipped when
                // ClickUtils reports a fast repeat tap.
                if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt")
                        || url.endsWith(".pdf")|| url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                    if (!ClickUtils.isFastDoubleClick()) {
                        new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).c(false)
                                .a(R.string.article_is_download).d(R.string.sure)
                                .f(R.string.cancle).e(Color.parseColor("#444344"))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .f();
                    }
                } else {
                    // Links ending in jpg or png return false, so the WebView loads them itself.
                    // Every other link goes to an external app. The match is case-sensitive, so
                    // ".JPG" goes outside.
                    if (url.endsWith("jpg") || url.endsWith("png")) {
                        return false;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // When no app can open the link, the exception is swallowed and the tap does
                    // nothing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                // Returning true keeps the WebView on the current page, including for document
                // links whether or not the user confirms.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getSettings().setBlockNetworkImage(false);// 显示图片
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // 是否执行滑动滚动条
                        if (sharepreinfoid.equals(listEntity.getInfoId())) {
                            webView.scrollTo(webviewx, webviewy);
                        } else {
                            webView.scrollTo(0, 0);
                        }
                    }
                };
                // The restore runs 300 ms after the page finishes, on the UI thread.
                webView.postDelayed(timerTask, 300);
            }
        });
        // This fragment is the listener, and only its onFling acts on gestures.
        mGestureDetector = new GestureDetector(getActivity(), ArticleSingleVideoOldFragment.this);
        mGestureDetector.setIsLongpressEnabled(true);
    }

    /**
     * 线程交互Handler
     **/
    @SuppressLint("HandlerLeak")
    public void initHandle() {
        // Built on the thread that runs onActivityCreated, so handleMessage runs on that thread's
        // looper and can touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any message hides the progress bar, including the comment-count message.
                content_progressbar.setVisibility(View.GONE);
                if (msg.what == ArticleBlf.CONTENT_MSG) {
                    // CONTENT_MSG carries a Bundle with the "contentEntity" and "content" keys.
                    // The HTML in it is rendered by showContent.
                    Bundle bundle = (Bundle) msg.obj;
                    contentEntity = (ArticleEntity) bundle.getSerializable("contentEntity");
                    content = bundle.getString("content");
                    showContent(content);
                } else if (msg.what == PraiseService.COMMENT_NUM_MSG) {
                    PraiseResult praisejson = (PraiseResult) msg.obj;
                    String commentNum = praisejson.getCommentNum();
                    // The badge is shown only for a non-empty count other than "0". Otherwise its
                    // visibility is left as it was.
                    if (commentNum != null && !"".equals(commentNum) && !"0".equals(commentNum)) {
                        commentNumTxt.setVisibility(View.VISIBLE);
                        commentNumTxt.setText(commentNum);
                    }
                } else if (msg.what == AppConstants.ERROR_MSG) {
                    // An error swaps the WebView for the no-data layout.
                    webView.setVisibility(View.GONE);
                    nodataLinear.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private void initView() {
        // All three services post their results to the same handler.
        contentService = new ArticleBlf(getActivity(), handler);
        collectionService = new FavoriteService(getActivity(), handler);
        pariseService = new PraiseService(getActivity(), handler);
        // The favorite state is read once at start, copied into listEntity, and reflected in the
        // button background.
        isCollection = collectionService.isFavorite(listEntity.getInfoId());
        listEntity.setFavorite(isCollection);
        if (isCollection) {
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_press);
        } else {
            collectBtn.setClickable(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
        }
        // The content result reaches the Handler as CONTENT_MSG. The player is then given the
        // argument URL and thumbnail.
        requestContent(); // 请求文章内容
        videoview.setUp(videourl, "", 0);
        ImageLoader.getInstance().displayImage(videoimgurl, videoview.thumbImageView);
    }

    /**
     * 评论
     */
    @Event(value = R.id.content_comment)
    private void content_commentClick(View view) {
        Intent commentIntent = new Intent(getActivity(), CommentListActivity.class);
        // The comment list receives the info id, the resource id and ctype "1".
        commentIntent.putExtra("titleid", listEntity.getInfoId());
        commentIntent.putExtra("resourceid", listEntity.getResourceId());
        commentIntent.putExtra("ctype", "1");
        startActivity(commentIntent);
    }

    private String imagePath;
    private String[] picUrlStrim;

    /**
     * 分享
     */
    @Event(value = R.id.content_share)
    private void content_shareClick(View view) {
        // Writes the item's first image to local storage so the share sheet can attach it.
        saveImage();
        String shareurl = contentEntity.getDownUrl();
        String sharecontent = contentEntity.getTitleSubText();
        String title = contentEntity.getTitle();
        // A missing link becomes an empty string so getShareContent can measure and append it.
        if (shareurl == null || "".equals(shareurl)) {
            shareurl = "";
        }
        if (sharecontent == null || "".equals(sharecontent)) {
            if (title != null && !"".equals(title)) {
            }
            // A missing subtitle also becomes an empty string.
            sharecontent = "";
        }
        // Trims the text so text plus link fits the length cap, then appends the link.
        sharecontent = getShareContent(sharecontent, shareurl);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(contentEntity.getTitle()); // 标题
        oks.setTitleUrl(shareurl); // 标题的超链接
        oks.setText(sharecontent); // 分享文本
        // An image is attached only when saveImage has set imagePath. The file name is the first
        // image URL's name with ".png" added.
        if (!"".equals(imagePath) && imagePath != null) {
            oks.setImagePath(imagePath + "/" + FileNameUtils.getFileName(picUrlStrim[0]) + ".png");
        }
        oks.setUrl(shareurl); // 微信朋友圈分享地址
        oks.setSilent(false); // 是否直接分享
        oks.show(getActivity());
    }

    /**
     * 收藏
     */
    @Event(value = R.id.content_collect)
    private void content_collectClick(View view) {
        // Toggles the state both in the store and in listEntity. listEntity is returned to the
        // caller in onBackPressed.
        if (isCollection) {
            isCollection = false;
            listEntity.setFavorite(false);
            collectionService.removeFavorite(listEntity.getInfoId());
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
            ToastUtils.show(getActivity().getString(R.string.favorite_cancle));
        } else {
            collectionService.addFavorite(listEntity);
            isCollection = true;
            listEntity.setFavorite(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_press);
            ToastUtils.show(getActivity().getString(R.string.favorite_success));
        }
    }

    /**
     * 返回
     */
    @Event(value = R.id.content_back)
    private void content_backClick(View view) {
        onBackPressed();
    }

    /**
     * 字体设置
     */
    @Event(value = R.id.font_set)
    private void font_setClick(View view) {
        // The stored index preselects the current choice in the dialog.
        poi = (Integer) PrefsUtil.get("font_pos", 1);
        new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).c(false)
                .a("正文字号").h(R.color.top_bg_color).c(R.array.article_fontsize).itemsCallbackSingleChoice(poi, new MaterialDialog.ListCallbackSingleChoice() {

            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // Any other index leaves poi and font_size unchanged, yet the value is still saved
                // and applied.
                switch (which) {
                    case 0:// 大号
                        poi = which;
                        font_size = AppConstants.FONT_SIZE_LARGE;
                        break;
                    case 1:// 中号
                        poi = which;
                        font_size = AppConstants.FONT_SIZE_MEDIUM;
                        break;
                    case 2:// 小号
                        poi = which;
                        font_size = AppConstants.FONT_SIZE_SMALL;
                        break;
                }
                // Persists the choice, then calls the page's doZoom function so the size changes
                // without reloading.
                PrefsUtil.put("font_pos", poi);
                webView.loadUrl("javascript:doZoom('" + font_size + "')");
                return true;
            }
        }).d(R.string.sure).f(R.string.cancle).e(Color.parseColor("#444344")).f();
    }

    /**
     * 原文
     */
    @Event(value = R.id.content_oritext)
    private void content_oritextClick(View view) {
        String oritext = contentEntity.getUrl();
        // With no original URL a toast is shown. Otherwise the URL opens in WebviewActivity with
        // the article title.
        if (oritext == null || oritext.length() <= 0 || "".equals(oritext)) {
            ToastUtils.show(getResources().getString(R.string.article_no_original));
        } else {
            WebviewActivity.start(getActivity(), oritext, contentEntity.getTitle(), "0", "0");
        }
    }


    @Override
    public void onBackPress() {
        // The activity's back key takes the same path as the back button.
        onBackPressed();
    }

    /**
     * 获取内容
     */
    private void requestContent() {
        // The progress bar stays visible until the Handler receives its first message.
        content_progressbar.setVisibility(View.VISIBLE);
        contentService.requestSingleOldContent(listEntity);
    }

    /**
     * 准备参数
     */
    private void prepareParams() {
        // Without arguments, listEntity stays the empty ListEntity created at its declaration.
        Bundle params = getArguments();
        if (params != null) {
            listEntity = (ListEntity) params.getSerializable("listEntity");
            tragetName = params.getString("tragetName");
            videourl = params.getString("videourl");
            videoimgurl = params.getString("videoimgurl");
            iscomment = params.getInt("iscomment", 1);
        }
        // The stored font index and last reading position are restored before any view is set up.
        poi = (Integer) PrefsUtil.get("font_pos", 1);
        webviewx = (Integer) PrefsUtil.get("webviewx", 0);
        webviewy = (Integer) PrefsUtil.get("webviewy", 0);
        sharepreinfoid = (String) PrefsUtil.get("webviewinfoid", "");
        switch (poi) {
            case 0:// 大号
                font_size = AppConstants.FONT_SIZE_LARGE;
                break;
            case 1:// 中号
                font_size = AppConstants.FONT_SIZE_MEDIUM;
                break;
            case 2:// 小号
                font_size = AppConstants.FONT_SIZE_SMALL;
                break;
        }
        // Reads the "issetting_saveflowopen" flag from the "config_info" preferences, defaulting
        // to false.
        sharedPreferences = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
    }

    private SharedPreferences sharedPreferences;
    private Boolean issaveflowopen;

    private void showContent(String html) {
        // The text "outime", null and an empty string all show the no-data view. Any other HTML
        // enables the buttons and marks the item read.
        if (!"outime".equals(html) && html != null && !"".equals(html)) {
            setFontBtn.setEnabled(true);
            oritextBtn.setEnabled(true);
            collectBtn.setEnabled(true);
            shareBtn.setEnabled(true);
            commentBtn.setEnabled(true);
            listEntity.setRead(true);
            // 用新的字体大小替换掉旧的
            html = html.replaceAll("size: " + AppConstants.FONT_SIZE_MEDIUM, "size: " + font_size);
            // Relative links and resources resolve against AppConfig.WEBVIEW_BASE_URL.
            webView.loadDataWithBaseURL(AppConfig.WEBVIEW_BASE_URL, html, "text/html", "utf-8", "");
        } else {
            webView.setVisibility(View.GONE);
            nodataLinear.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("WrongConstant")
    @Override
    public void onBackPressed() {
        // Only when Jzvd.backPress() returns false is the scroll position saved and the page
        // left; otherwise nothing here runs.
        if (!Jzvd.backPress()) {
            // 阅读信息的id和阅读的x,y坐标保存到M层
            PrefsUtil.put("webviewinfoid", listEntity.getInfoId());
            // Stored with the info id so that onPageFinished restores the position only for this
            // same item.
            PrefsUtil.put("webviewx", webView.getScrollX());
            PrefsUtil.put("webviewy", webView.getScrollY());
            // With no target class, the activity's own intent goes back with result code 33,
            // "result" set to "readok" and the updated listEntity. Otherwise the named class in
            // this package is started, and either way the activity finishes.
            if (tragetName == null || "".equals(tragetName)) {
                Intent send = getActivity().getIntent();
                send.putExtra("result", "readok");
                send.putExtra("listEntity", (java.io.Serializable) listEntity);
                getActivity().setResult(33, send);
                getActivity().finish();
            } else {
                Intent targetIntent = new Intent();
                ComponentName componentName = new ComponentName(getActivity().getPackageName(), tragetName);
                targetIntent.setComponent(componentName);
                startActivity(targetIntent);
                getActivity().finish();
            }
        }
    }

    /**
     * 获取分享内容
     */
    private String getShareContent(String desc, String imgurl) {
        // Caps the text so text plus link fits 140 characters. With a 40-character link, desc is
        // cut to 100; if it then ends in none of "。", "." or "!", its last 3 characters become
        // "...", so the result is exactly 140. A link over 137 characters leaves room for "..." only.
        int shareLength = Math.max(140 - imgurl.length(), 3);
        if (desc.length() > shareLength) {
            desc = desc.substring(0, shareLength);
            if (!desc.endsWith("。") && !desc.endsWith(".") && !desc.endsWith("!")) {
                desc = desc.substring(0, desc.length() - 3) + "...";
            }
        }
        // The link is appended directly after the text, with no separator.
        desc = desc + imgurl;
        return desc;
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Only the first of the comma-separated image URLs is used. Files go under SAVE_PATH in
        // "res<resourceId>/info<infoId>/".
        if (listEntity.getImageUrl() != null && !"".equals(listEntity.getImageUrl())) {
            picUrlStrim = listEntity.getImageUrl().split(",");
            List<Bitmap> list = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrlStrim[0], ImageLoader.getInstance().getMemoryCache());
            imagePath = AppConfig.SAVE_PATH + "res" + listEntity.getResourceId() + "/info" + listEntity.getInfoId() + "/";
            // A bitmap already in ImageLoader's memory cache is saved on the calling thread.
            // Otherwise a new thread downloads and saves it.
            if (list.size() > 0) {
                BitmapSaver.saveBitmap(list.get(0), imagePath, FileNameUtils.getFileName(picUrlStrim[0]));
            } else {
                new Thread() {
                    public void run() {
                        BitmapSaver.downloadBitmap(picUrlStrim[0], imagePath, FileNameUtils.getFileName(picUrlStrim[0]));
                    }
                }.start();
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A left swipe needs more than FLING_MIN_XDISTANCE of travel and a horizontal speed above
        // 5. It must also drift less than FLING_MIN_YDISTANCE vertically, and then runs the
        // comment button's click handler.
        if (e1.getX() - e2.getX() > FLING_MIN_XDISTANCE && Math.abs(velocityX) > 5) {
            // 向左手势
            if (Math.abs(e1.getY() - e2.getY()) < FLING_MIN_YDISTANCE) {
                commentBtn.performClick();
            }
        } else if (e2.getX() - e1.getX() > FLING_MIN_XDISTANCE) {
            // 向右手势
            if (Math.abs(e1.getY() - e2.getY()) < FLING_MIN_YDISTANCE) {
                onBackPressed();
            }
        }
        // Returning false here and in the other callbacks leaves the events unconsumed, so the
        // WebView keeps scrolling normally.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
        // The detector's result is returned as this listener's result, so the WebView still
        // handles touches the detector does not consume.
        return mGestureDetector.onTouchEvent(event);
    }
}
