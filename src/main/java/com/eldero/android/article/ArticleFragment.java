package com.eldero.android.article;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.article.databinding.ArticleWebviewFragmentBinding;
import com.eldero.android.article.widget.ArticleCommentDialog;
import com.eldero.android.article.widget.ArticleToosDialog;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.base.BaseFragment;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.callback.ShareCallback;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.complat.TtsUtil;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.service.PhotoService;
import com.eldero.android.service.ShareService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * className: ArticleFragment
 * packageName: com.eldero.android.article
 * description: 文章详情页Fragment
 */
@Route(path = "/article/ArticleFragment")
public class ArticleFragment extends BaseFragment<ArticlePresenter, ArticleWebviewFragmentBinding>
        implements ArticleContract.View, View.OnClickListener {

    /**
     * Set only by saveDefaultImage, which runs only when sharing is enabled; shareArticle builds
     * its image file names from this directory.
     */
    private String shareImgPath;
    /**
     * Holds the WebView: initWebView adds it here and destoryWebView removes it.
     */
    private LinearLayout mLinearLayout;
    /**
     * The video player's layout params, set only for info type "6"; the scroll listener changes
     * their top margin, and their height feeds the width argument of showArticle.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Kept in a field so the dialog's own listener can cancel it after a valid submit.
     */
    private ArticleCommentDialog writeDialog;
    /**
     * Set in onViewCreated and passed to the presenter with analytics, collect, comment and score
     * requests.
     */
    private long startTime;
    /**
     * Created in onViewCreated before super.onViewCreated runs, and it must exist before
     * initWebView hands it to init and onCordovaInit.
     */
    public CordovaInterfaceImpl cordovaInterface;

    /*webview中的属性参数*/
    private SystemWebView webView;
    /**
     * Wraps webView through a SystemWebViewEngine, so Cordova plugins work on the same view the
     * page is loaded into.
     */
    private CordovaWebView myCordovaWebView;
    public CordovaPreferences preferences;
    public ArrayList<PluginEntry> pluginEntries;
    /**
     * Last first-page comment JSON, kept so showWebviewArticle can draw it again after the page
     * loads; it stays empty until showCommentRefresh runs.
     */
    private String commentsJson = "";
    private int likeNum = 0;
    /**
     * Last like state from showArticleLike; it also picks the "1" or "0" flag that the like
     * actions send to requestAddLike.
     */
    private boolean isLike = false;
    /**
     * Decides whether the collect actions cancel the collection or add one; kept in step by
     * showCollectBtn.
     */
    private boolean isCollection;
    /**
     * The zoom values below are filled from BaseConfig presets by initFontSize and sent unescaped
     * to doZoom; they stay empty strings until then.
     */
    private String font_size = "";
    private String line_height = "";
    private String title_size = "";
    private String visit_width = "";
    private String visit_height = "";
    private String time_size = "";
    private String title_height = "";
    /**
     * Filled by initFontColor and sent to doColor.
     */
    private String text_color = "";
    private String bg_color = "";

    /*视频播放界面*/
    private TtsUtil ttsUtil;
    /**
     * Stays null unless the info type is "6"; every use checks for null first.
     */
    private JzvdStd videoView;
    /**
     * Created in initView before initFontSize runs, because initFontSize calls setFontSizeIndex on
     * it.
     */
    private ArticleToosDialog toolsDialog;
    /**
     * Null until showArticle runs; several handlers do nothing while it is null.
     */
    private ArticleEntity mArticleEntity;

    //服务
    @Autowired
    public InfoBean infoEntity;
    @Autowired
    public String infotype;
    @Autowired
    public String videoUrl;
    @Autowired
    public String videoImg;
    @Autowired(name = "/photobrowse/PhotoModel")
    public PhotoService photoService;
    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;

    /**
     * Order matters: the view is added to its container, config.xml preferences are parsed and
     * overridden, the Cordova wrapper is built and initialised once, and only then is its plugin
     * manager handed to cordovaInterface.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = new SystemWebView(getContext());
        mLinearLayout.addView(webView);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(Objects.requireNonNull(getActivity()));
        preferences = parser.getPreferences();
        // Extras from the activity's intent override the preferences read from config.xml.
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());

        preferences.set("AppendUserAgent", BaseConfig.APPEND_USER_AGENT);

        pluginEntries = parser.getPluginEntries();
        myCordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));

        // Guards the init call so that it runs at most once for this wrapper.
        if (!myCordovaWebView.isInitialized()) {
            myCordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }

        // Comes after init so that the plugin manager already exists.
        cordovaInterface.onCordovaInit(myCordovaWebView.getPluginManager());

        View view = myCordovaWebView.getView();
        view.requestFocusFromTouch();


        webView.getSettings().setUseWideViewPort(true);// 打开webview对大屏幕的支持
        webView.getSettings().setLoadWithOverviewMode(true); // 屏幕适配
        WebSettings webSettings = webView.getSettings();
        // Stops the WebView from offering to save passwords typed into the page.
        webSettings.setSavePassword(false);

        // Compatibility mode lets a secure page load some insecure subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        // 设置Web视图
        webView.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) myCordovaWebView.getEngine()) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                showWebviewArticle();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (s.startsWith("js://")) {
                    dealArticleUrl(s);
                } else if (s.endsWith(".xls") || s.endsWith(".doc") || s.endsWith(".ppt")
                        || s.endsWith(".pdf") || s.endsWith(".xlsx") || s.endsWith(".docx")
                        || s.endsWith(".pptx") || s.endsWith(".rar") || s.endsWith(".zip")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                    builder.setMessage(R.string.article_is_download);
                    builder.setPositiveButton(R.string.sure, (dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        try {
                            // When no installed app can open the link, the exception is only
                            // printed.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    });
                    builder.setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else if (s.endsWith("jpg") || s.endsWith("png")) {
                    return true;
                }else {
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

        });
    }


    @Override
    public ArticleWebviewFragmentBinding getBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return ArticleWebviewFragmentBinding.inflate(layoutInflater,viewGroup,false);
    }

    @Override
    public void setPresenter() {
        presenter = new ArticlePresenter();
    }

    /**
     * The UV flag is "0" when there is no user. With a user it is read from the stored key
     * infoid+userid and defaults to "1" on a first visit; showArticle later stores "0" there. For
     * example info "42" and user "u1" use the key "42u1", which gives "1" the first time and "0"
     * after that.
     */
    @Override
    public void initData() {
        String infoid = infoEntity.getInfoId();
        //从用户信息里取出userid
        String userid = presenter.getUserID();
        String isStatisticsUv = "0";
        if (!StringUtils.isEmpty(userid)) {
            isStatisticsUv = (String) SPUtils.init("isStatisticsUv").get(infoid + userid, "1");
        }
        if ("6".equals(infotype)) {
            initVideoView();
            // Moves the video up by the page's scroll offset so that it scrolls with the content;
            // layoutParams is the same object read in initVideoView.
            webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                layoutParams.topMargin = -scrollY;
                videoView.setLayoutParams(layoutParams);
            });
        }

        if (infoEntity != null) {
            // The loading state stays until showArticle hides it or showEmptyView replaces it.
            binding.statusView.showLoading();

            String url = "file:///android_asset/article/classicsArticle.html";
            // Type "2" and type "3" get their own templates; every other type keeps the classics
            // template.
            switch (infoEntity.getInfoType()) {
                case "2":
                    url = "file:///android_asset/article/sourceArticle.html";
                    break;
                case "3":
                    url = "file:///android_asset/article/ideasArticle.html";
                    break;
            }

            //查询是否收藏
            if (BaseConfig.OPEN_COLLECT) {
                presenter.queryIsCollection(infoEntity.getInfoId());
            }

            if (BaseConfig.OPEN_LIKE) {
                presenter.requestUserIsLike(infoEntity);
            }

            presenter.requestArticle(infoEntity, isStatisticsUv);
            presenter.reportAnalytics(infoEntity.getResourceId(), infoEntity.getInfoId(), "clicked", "", startTime);
            presenter.requestRefreshComment(infoEntity.getInfoId(), infoEntity.getResourceId(), "1");
            presenter.requestNum(infoEntity.getResourceId(), infoEntity.getInfoId(), 1);

            // The page is loaded after the requests are sent. When it finishes, onPageFinished
            // calls showWebviewArticle, which draws whatever has arrived by then.
            webView.loadUrl(url);
        }
    }

    @Override
    public void initView(View view) {
        mLinearLayout = binding.webviewLinearlayout;
        ttsUtil = new TtsUtil(Objects.requireNonNull(getActivity()));
        toolsDialog = new ArticleToosDialog(Objects.requireNonNull(getContext()));
        // This is a static switch: it turns off remote debugging for every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false);
        initWebView();
        // -1 means "use the stored choice" rather than a new selection.
        initFontSize(-1);
        initFontColor(-1);
        initClick();
        if (BaseConfig.OPEN_SHARE) {
            saveDefaultImage();
        }
        binding.topToolbar.setTitle("资讯详情");
    }

    /**
     * 窗体点击事件
     */
    private void initClick() {
        // 刷新按钮
        binding.statusView.setOnRefreshListener(() -> {
            // The container is made visible again because showEmptyView hides it. The refresh
            // repeats initData's requests but does not reload the page or ask for the like state
            // again.
            mLinearLayout.setVisibility(View.VISIBLE);
            binding.statusView.showLoading();
            String infoid = infoEntity.getInfoId();
            //从用户信息里取出userid
            String userid = presenter.getUserID();
            String isStatisticsUv = "0";
            if (!StringUtils.isEmpty(userid)) {
                isStatisticsUv = (String) SPUtils.init("isStatisticsUv").get(infoid + userid, "1");
            }
            //查询是否收藏
            if (BaseConfig.OPEN_COLLECT) {
                presenter.queryIsCollection(infoEntity.getInfoId());
            }
            presenter.requestArticle(infoEntity, isStatisticsUv);
            presenter.reportAnalytics(infoEntity.getResourceId(), infoEntity.getInfoId(), "clicked", "", startTime);
            presenter.requestRefreshComment(infoEntity.getInfoId(), infoEntity.getResourceId(), "1");
            presenter.requestNum(infoEntity.getResourceId(), infoEntity.getInfoId(), 1);
        });

        // 回退按钮
        binding.topToolbar.setOnLeftClickListener(() -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        // 工具按钮
        binding.topToolbar.setOnRightClickListener(() -> {
            // The tools dialog only opens once the article has loaded.
            if (mArticleEntity != null) {
                toolsDialog.show();
            }
        });
        // The TTS button toggles: while speaking and started it pauses, while speaking and paused
        // it resumes, and when not speaking it starts reading the article content with its HTML
        // tags removed.
        binding.topToolbar.setOnRightOneClickListener(() -> {
            if (mArticleEntity != null) {
                if (ttsUtil.isSpeaking()) {
                    if (ttsUtil.isStartSpeaking()) {
                        ttsUtil.TTSPause();
                    } else {
                        ttsUtil.TTSResume();
                    }
                } else {
                    ttsUtil.TTSplay(StringUtils.delHTMLTag(mArticleEntity.getContent()));
                }
            }
        });
        toolsDialog.setClickListener(new ArticleToosDialog.OnToolsClickListener() {

            @Override
            public void changeFontSize(int position) {
                initFontSize(position);
            }

            @Override
            public void changeFontColor(int position) {
                initFontColor(position);
            }

            @Override
            public void collectArticle() {
                if (isCollection) {
                    presenter.cancleCollection(infoEntity.getInfoId());
                } else {
                    presenter.collectInfo(infoEntity, startTime);
                }
            }

            @Override
            public void shareArticle(String platform) {
                ArticleFragment.this.shareArticle(platform);
            }

            @Override
            public void copyLink() {
                if (mArticleEntity != null) {
                    copyStrToClipboard(mArticleEntity.getDownUrl());
                }
            }
        });

        binding.btnToComment.setOnClickListener(this);
        binding.btnCommentList.setOnClickListener(this);
        binding.btnLike.setOnClickListener(this);
        binding.btnCollect.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
    }

    private void initBottomStyle() {
        // Comment buttons show only when comments are enabled and the article allows them
        // (isComment == 1). The write button becomes INVISIBLE, so it keeps its space, while the
        // list button becomes GONE. This reads mArticleEntity, so it must run after showArticle
        // has set it.
        if (BaseConfig.OPEN_COMMENT && mArticleEntity.getIsComment() == 1) {
            binding.btnToComment.setVisibility(View.VISIBLE);
            binding.btnCommentList.setVisibility(View.VISIBLE);
        } else {
            binding.btnToComment.setVisibility(View.INVISIBLE);
            binding.btnCommentList.setVisibility(View.GONE);
        }

        if (BaseConfig.OPEN_LIKE) {
            binding.btnLike.setVisibility(View.VISIBLE);
        } else {
            binding.btnLike.setVisibility(View.GONE);
        }

        if (BaseConfig.OPEN_COLLECT) {
            binding.btnCollect.setVisibility(View.VISIBLE);
        } else {
            binding.btnCollect.setVisibility(View.GONE);
        }

        if (BaseConfig.OPEN_SHARE) {
            binding.btnShare.setVisibility(View.VISIBLE);
        } else {
            binding.btnShare.setVisibility(View.GONE);
        }

        // The bottom bar and its divider are hidden only when all four features are off.
        if (!BaseConfig.OPEN_COMMENT && !BaseConfig.OPEN_LIKE && !BaseConfig.OPEN_COLLECT && !BaseConfig.OPEN_SHARE) {
            binding.contentLine.setVisibility(View.GONE);
            binding.contentBottom.setVisibility(View.GONE);
        } else {
            binding.contentLine.setVisibility(View.VISIBLE);
            binding.contentBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes all stored state into the page in order: the article, zoom, colors, comments, like
     * state and, for ideas, an accent color. Each push is a separate javascript: load.
     */
    private void showWebviewArticle() {
        if (mArticleEntity == null) {
            return;
        }
        String tmpTime = "";
        String time = mArticleEntity.getTime();
        // time holds a number that is parsed to a long and formatted to the minute; a null or
        // empty time leaves the time text blank.
        if (time != null && !"".equals(time)) {
            tmpTime = TimeUtils.formatToMinute(Long.parseLong(time));
        }
        int width = 0;
        // For video articles, the player height is converted from px to dp and passed to the page
        // as width; otherwise 0 is sent.
        if ("6".equals(infotype)) {
            if (layoutParams != null) {
                width = DensityUtils.px2dp(layoutParams.height);
            }
        }
        //加载文章
        webView.loadUrl(new StringBuilder().append("javascript:showArticle('")
                .append(escapeJs(String.valueOf(mArticleEntity.getTitle()))).append("','")
                .append(escapeJs(tmpTime)).append("','")
                .append(escapeJs(String.valueOf(mArticleEntity.getSource()))).append("','")
                .append(escapeJs(String.valueOf(mArticleEntity.getVisitcount()))).append("', '")
                .append(escapeJs(String.valueOf(mArticleEntity.getContent()))).append("','")
                .append(width).append("')")
                .toString());

        //加载字号
        webView.loadUrl(new StringBuilder().append("javascript:doZoom('")
                .append(font_size).append("', '")
                .append(line_height).append("', '")
                .append(title_size).append("', '")
                .append(title_height).append("','")
                .append(time_size).append("', '")
                .append(visit_width).append("', '")
                .append(visit_height).append("')")
                .toString());

        //加载配色
        webView.loadUrl(new StringBuilder().append("javascript:doColor('")
                .append(bg_color).append("', '")
                .append(text_color).append("')")
                .toString());

        //加载评论
        webView.loadUrl(new StringBuilder().append("javascript:showCommentList('")
                .append(escapeJs(commentsJson)).append("', 'true')")
                .toString());

        //加载点赞
        if (BaseConfig.OPEN_LIKE) {
            if (isLike) {
                webView.loadUrl(new StringBuilder().append("javascript:showArticleLike('")
                        .append(likeNum).append("', 'true')")
                        .toString());
            } else {
                webView.loadUrl(new StringBuilder().append("javascript:showArticleLike('")
                        .append(likeNum).append("', 'false')")
                        .toString());
            }
        } else {
            // When likes are turned off, the page is sent a count of "-1".
            webView.loadUrl("javascript:showArticleLike('-1', 'false')");
        }
        if (infoEntity.getInfoType().equals("3")) {
            // Picks one of the first six entries of COLOR_THREE, so that array needs at least six
            // entries.
            Random random = new Random();
            int n = random.nextInt(6);
            String color = BaseConfig.COLOR_THREE[n];
            webView.loadUrl("javascript:changeIdeaColor('" + color + "')");
        }
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // Sixteen spare characters leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '%': sb.append("\\u0025"); break;
                case '<': sb.append("\\u003c"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /*contentWebview的处理所有除了正文文章的其他事件*/
    private void dealArticleUrl(String url) {
        Uri uri = Uri.parse(url);

        if (url.startsWith("js://images")) {
            // Repeated taps are ignored so that the photo browser opens only once.
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            String title = mArticleEntity.getTitle();
            String raider = mArticleEntity.getTitleSubText();
            String imgjs = uri.getQueryParameter("images");
            String picid = Objects.requireNonNull(uri.getQueryParameter("index"));
            int tmpposition = Integer.parseInt(picid);
            String[] picimgs = imgjs != null ? imgjs.split(";") : new String[0];
            ArrayList<String> images = new ArrayList<>(Arrays.asList(picimgs));
            Bundle args = new Bundle();
            args.putStringArrayList("PIC_IMGS", images);
            args.putString("PIC_TITLE", title);
            args.putString("PIC_TTEXT", raider);
            args.putInt("CUR_POSITION", tmpposition);
            ARouter.getInstance()
                    .build("/photobrowse/PhotoBrowseActivity")
                    .withBundle("picBundle", args)
                    .navigation();
        } else if (url.startsWith("js://requestComment")) {
            // The comment id is passed as the paging cursor for the next page of comments.
            String maxtime = uri.getQueryParameter("commentid");
            presenter.requestMoreComment(infoEntity.getInfoId(), infoEntity.getResourceId(), maxtime, "1");
        } else if (url.startsWith("js://commentLike")) {
            String comment_id = uri.getQueryParameter("commentid");
            String isRead = uri.getQueryParameter("isgood");
            // isgood must be present. "true" means the comment is already liked and only shows a
            // toast; anything else sends the like with type 3.
            if (!isRead.equals("true")) {
                presenter.requestParise(comment_id, "", 3);
            } else {
                ToastUtils.showShort(R.string.parise_already);
            }
        } else if (url.startsWith("js://like")) {
            // Sends "1" when already liked and "0" otherwise; the presenter gets the current
            // state, not the new one.
            if (isLike) {
                presenter.requestAddLike(infoEntity, "1");
            } else {
                presenter.requestAddLike(infoEntity, "0");
            }
        }
    }

    /**
     * Writes the launcher icon as default.png once, for use as the fallback share image; a file
     * that already exists is kept, and any failure is only printed.
     */
    private void saveDefaultImage() {
        try {
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            String path = shareImgPath + "default.png";
            if (!FileUtils.isFileExists(path)) {
                BitmapUtils.save(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_to_comment) {
            writeOnClick();
        } else if (id == R.id.btn_comment_list) {
            webView.loadUrl("javascript:goComment()");
        } else if (id == R.id.btn_like) {
            if (isLike) {
                presenter.requestAddLike(infoEntity, "1");
            } else {
                presenter.requestAddLike(infoEntity, "0");
            }
        } else if (id == R.id.btn_collect) {
            if (isCollection) {
                presenter.cancleCollection(infoEntity.getInfoId());
            } else {
                presenter.collectInfo(infoEntity, startTime);
            }
        } else if (id == R.id.btn_share) {
            toolsDialog.show();
        }
    }

    /**
     * 设置字体大小
     */
    private void initFontSize(int index) {
        int currentfont_pos;
        if (index < 0) {
            //初始化
            currentfont_pos = SPUtils.init().getInt("font_pos", 1);
            toolsDialog.setFontSizeIndex(currentfont_pos);
        } else {
            currentfont_pos = index;
            SPUtils.init().put("font_pos", currentfont_pos);
        }

        switch (currentfont_pos) {
            case 0:
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_S;
                title_size = BaseConfig.GOL_ARTICALTITLE_S_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_S;
                time_size = BaseConfig.GOL_ARTICALTIME_S_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_S;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_S;
                break;

            case 1:
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
                title_size = BaseConfig.GOL_ARTICALTITLE_M_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_M;
                time_size = BaseConfig.GOL_ARTICALTIME_M_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_M;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_M;
                break;
            case 2:
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_L;
                title_size = BaseConfig.GOL_ARTICALTITLE_L_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_L;
                time_size = BaseConfig.GOL_ARTICALTIME_L_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_L;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_L;
                break;
            case 3:
                font_size = BaseConfig.GOL_ARTICALTEXT_XL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XL;
                title_size = BaseConfig.GOL_ARTICALTITLE_XL_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_XL;
                time_size = BaseConfig.GOL_ARTICALTIME_XL_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_XL;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_XL;
                break;
            case 4:
                font_size = BaseConfig.GOL_ARTICALTEXT_XXL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XXL;
                title_size = BaseConfig.GOL_ARTICALTITLE_XXL_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_XXL;
                time_size = BaseConfig.GOL_ARTICALTIME_XXL_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_XXL;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_XXL;
                break;
            case 5:
                font_size = BaseConfig.GOL_ARTICALTEXT_XXXL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XXXL;
                title_size = BaseConfig.GOL_ARTICALTITLE_XXXL_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_XXXL;
                time_size = BaseConfig.GOL_ARTICALTIME_XXXL_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_XXXL;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_XXXL;
                break;
        }
        if (currentfont_pos >= 0) {
            webView.loadUrl(new StringBuilder().append("javascript:doZoom('")
                    .append(font_size).append("', '")
                    .append(line_height).append("', '")
                    .append(title_size).append("', '")
                    .append(title_height).append("','")
                    .append(time_size).append("', '")
                    .append(visit_width).append("', '")
                    .append(visit_height).append("')")
                    .toString());
        }
    }

    /**
     * 设置字体颜色
     */
    private void initFontColor(int index) {
        int currentcolor_pos;
        if (index < 0) {
            //初始化
            currentcolor_pos = SPUtils.init().getInt("color_pos", 5);
        } else {
            currentcolor_pos = index;
            SPUtils.init().put("color_pos", currentcolor_pos);
        }

        switch (currentcolor_pos) {
            case 1:
                bg_color = "#0000ff";
                text_color = "#ffff00";
                break;
            case 2:
                bg_color = "#F5A623";
                text_color = "#0000ff";
                break;
            case 3:
                bg_color = "#000000";
                text_color = "#ffff00";
                break;
            case 4:
                bg_color = "#AAAAAA";
                text_color = "#000000";
                break;
            case 5:
                bg_color = "#FFFFFF";
                text_color = "#333333";
                break;
        }
        if (currentcolor_pos >= 0) {
            webView.loadUrl(new StringBuilder().append("javascript:doColor('")
                    .append(bg_color).append("', '")
                    .append(text_color).append("')")
                    .toString());
        }
    }

    @Override
    public void refreshParise(String comment_id) {
        // Asks the page to show the given comment as liked.
        webView.loadUrl("javascript:showCommentLikeStyle('" + escapeJs(comment_id) + "')");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showArticleLike(boolean isLike, int likeNum) {
        this.isLike = isLike;
        this.likeNum = likeNum;
        if (likeNum != 0) {
            binding.txtLikeNum.setVisibility(View.VISIBLE);
        } else {
            binding.txtLikeNum.setVisibility(View.GONE);
        }
        binding.txtLikeNum.setText(likeNum + "");
        if (isLike) {
            webView.loadUrl("javascript:showArticleLike('" + likeNum + "', 'true')");
            binding.imgLike.setImageResource(R.drawable.img_article_like_press);
        } else {
            webView.loadUrl("javascript:showArticleLike('" + likeNum + "', 'false')");
            binding.imgLike.setImageResource(R.drawable.img_article_like);
        }
    }

    @Override
    public void showArticle(ArticleEntity articleEntity, String content) {
        // This is assigned first because initBottomStyle and showWebviewArticle both read it.
        mArticleEntity = articleEntity;
        initBottomStyle();
        binding.statusView.hideView();
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }

        binding.btnToComment.setEnabled(true);
        binding.btnCommentList.setEnabled(true);
        binding.btnLike.setEnabled(true);
        binding.btnCollect.setEnabled(true);
        binding.btnShare.setEnabled(true);

        String infoid = infoEntity.getInfoId();
        //从用户信息里取出userid
        String userid = presenter.getUserID();
        //把是否是第一次进入该页的标志存起来，用于统计uv
        SPUtils.init("isStatisticsUv").put(infoid + userid, "0");
        showWebviewArticle();
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showEmptyView() {
        // Hides the web container; the refresh listener makes it visible again.
        binding.statusView.showEmpty();
        mLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void intentLogin() {
        ARouter.getInstance().build("/weex/WXLoginActivity")
                .withString("url", BaseConfig.LOGIN_WEEX_URL)
                .withString("title", "登录")
                .navigation();
    }

    @Override
    public void showCollectBtn(boolean isCollect) {
        // Keeps the native collect icon and the tools dialog in step with the stored state.
        isCollection = isCollect;
        if (isCollect) {
            binding.imgCollect.setImageResource(R.drawable.img_article_collect_press);
        } else {
            binding.imgCollect.setImageResource(R.drawable.img_article_collect);
        }
        if (toolsDialog != null) {
            toolsDialog.setCollectBtn(isCollection);
        }
    }

    @Override
    public void showCommentRefresh(String json) {
        // A first page replaces the page's list ('true') and is saved for replay; showCommentMore
        // appends ('false') and is not saved.
        commentsJson = json;
        webView.loadUrl(new StringBuilder().append("javascript:showCommentList('")
                .append(escapeJs(commentsJson)).append("', 'true')")
                .toString());
    }

    @Override
    public void showCommentMore(String json) {
        webView.loadUrl("javascript:showCommentList('" + escapeJs(json) + "', 'false')");
    }

    @Override
    public void showCommentNum(String num) {
        binding.txtCommentNum.setVisibility(View.VISIBLE);
        binding.txtCommentNum.setText(num);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }


    /**
     * 发表评论写评论的界面的按钮设置
     */
    public void writeOnClick() {
        // An empty input shows the first toast and whitespace-only input shows the second;
        // otherwise the dialog is closed and the trimmed text is submitted. A new dialog is built
        // on each click.
        writeDialog = new ArticleCommentDialog.Builder(getActivity()).setListener(content -> {
            if ("".equals(content)) {
                ToastUtils.showShort(R.string.comment_toast_one);
            } else {
                String temp = content.trim();
                if ("".equals(temp)) {
                    ToastUtils.showShort(R.string.comment_toast_two);
                } else {
                    writeDialog.cancel();
                    presenter.submitCommnet(infoEntity.getInfoId(), infoEntity.getResourceId(), temp, "", "1", startTime);
                }
            }
        }).create();
        writeDialog.show();
    }

    private void destoryWebView() {
        // The view is taken out of its container before it is destroyed; this runs from both
        // onDestroyView and onDestroy.
        if (webView != null) {
            if (mLinearLayout != null) {
                mLinearLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reading is paused only if it is speaking, and the video player is paused as well.
        if (ttsUtil.isSpeaking()) {
            ttsUtil.TTSonPause();
        }
        if (videoView != null) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading resumes only if it had been started, and the like state is asked for again so
        // that changes made on other screens show up.
        if (ttsUtil.isStartSpeaking()) {
            ttsUtil.TTSResume();
        }
        if (BaseConfig.OPEN_LIKE) {
            presenter.requestUserIsLike(infoEntity);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // cordovaInterface must exist, with any saved state restored, before super.onViewCreated
        // runs; startTime is taken after it.
        cordovaInterface = new CordovaInterfaceImpl((androidx.appcompat.app.AppCompatActivity) getActivity());
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        super.onViewCreated(view, savedInstanceState);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destoryWebView();
        if (videoView != null) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destoryWebView();
        ttsUtil.TTSDestroy();
        if (videoView != null) {
            Jzvd.releaseAllVideos();
        }

        // On leave, reports the score and a "leaved" event using the same startTime as the
        // "clicked" event.
        if (infoEntity != null) {
            presenter.requestAddScore(infoEntity, startTime);
            presenter.reportAnalytics(infoEntity.getResourceId(), infoEntity.getInfoId(), "leaved", "", startTime);
        }
    }

    public void copyStrToClipboard(String str) {
        // Puts the text on the system clipboard and shows a confirmation toast.
        ClipboardManager cmb = (ClipboardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", str);
        cmb.setPrimaryClip(clipData);
        ToastUtils.showShort("复制成功");
    }

    /********************************视频界面**********************************************/

    private void initVideoView() {
        ViewStub videoStub = binding.videoViewstub;
        // The stub inflates the player, which stays hidden until showArticle shows it. Fullscreen
        // playback stays in sensor portrait.
        videoView = (JzvdStd) videoStub.inflate();
        videoView.setVisibility(View.GONE);
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        videoView.setUp(videoUrl, "");
        videoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        new ImageLoader.Builder()
                .into(videoView.thumbImageView)
                .load(videoImg.replace("_middle", "_source"))
                .show();
        // The cast needs the player's parent to be a RelativeLayout; the scroll listener and
        // showWebviewArticle use these params.
        layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
    }

    private void shareArticle(String platform) {
        // Does nothing until the article and the share service are both present.
        if (mArticleEntity == null || shareService == null) {
            return;
        }
        String url = mArticleEntity.getDownUrl();
        String title = mArticleEntity.getTitle();
        String description = mArticleEntity.getTitleSubText();
        String defaultIcon = shareImgPath + "default.png";
        // The icon is the first comma-separated image URL, or "" when there is none. For example,
        // an imageurl of "a.jpg,b.jpg" with info id 42 gives the icon "a.jpg" and the image
        // ".../share/42.png". Without images or a photo service, the image stays default.png.
        String icon = infoEntity.getImageurl() == null ? "" : infoEntity.getImageurl().split(",")[0];
        String image = defaultIcon;

        if (!StringUtils.isEmpty(infoEntity.getImageurl()) && photoService!=null) {
            String[] imgs = infoEntity.getImageurl().split(",");
            image = shareImgPath + infoEntity.getInfoId() + ".png";
            photoService.savaSharePic(infoEntity.getInfoId(), imgs[0], null);
        }
        // The article URL is passed twice. Only a completed share reports the "shared" event and
        // the share analytics; errors and cancels do nothing.
        shareService.onShare(title, url, description, url, icon, image, platform, false,
                new ShareCallback<Object>() {
                    @Override
                    public void onComplete(Object platform, int action, HashMap<String, Object> hashMap) {
                        presenter.reportAnalytics(infoEntity.getResourceId(), infoEntity.getInfoId(), "shared", "", startTime);
                        presenter.submitShareAnalytics(infoEntity.getInfoId());
                    }

                    @Override
                    public void onError(Object platform, int action, Throwable t) {

                    }

                    @Override
                    public void onCancel(Object platform, int action) {

                    }
                });
    }
}
