/*
 * Shows one article inside a Cordova-backed WebView. initData loads a bundled HTML template chosen
 * by info type and, alongside it, fetches the article content over HTTP. showWebviewArticle then
 * pushes the title, time, source, visit count and body into the page through JavaScript functions,
 * followed by the stored font and colour settings. Font size and colour choices are kept in
 * SPUtils under font_pos and color_pos, restored at start and reapplied live from the tools
 * dialog. Taps on links in the page are intercepted rather than followed, and the WebView is torn
 * down when the view or the fragment is destroyed.
 */
package com.eldero.android.product.appproject.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.article.ArticleEntity;
import com.eldero.android.article.ArticleParser;
import com.eldero.android.article.ArticlePresenter;
import com.eldero.android.article.widget.ArticleCommentDialog;
import com.eldero.android.article.widget.ArticleToosDialog;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.base.BaseFragment;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.databinding.FragmentArticleNewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
import org.json.JSONException;
import org.json.JSONObject;

//资讯webview

@Route(path = "/product/appproject/main/ArticleNewFragment")
public class ArticleNewFragment extends BaseFragment<ArticlePresenter, FragmentArticleNewBinding> {
    /**
     * Routed fields, set from the arguments bundle by ArticleNewFragment$$ARouter$$Autowired; a
     * missing key leaves null, not the "" shown here.
     */
    @Autowired
    public InfoBean infoEntity;
    @Autowired
    public String infotype = "";
    @Autowired
    public String videoUrl = "";
    @Autowired
    public String videoImg = "";
    @Autowired
    public String siteId;

    /**
     * Holds the WebView created in initWebView; showEmptyView hides it and a refresh shows it
     * again.
     */
    private LinearLayout mLinearLayout;//容器
    private ArticleCommentDialog writeDialog;//评论弹框
    private ArticleToosDialog toolsDialog;//工具弹框


    /**
     * Stays null until a response parses; while it is null the tools dialog does not open and
     * showWebviewArticle does nothing.
     */
    private ArticleEntity mArticleEntity;

    private int likeNum = 0;//文章点赞数
    private boolean isLike = false;//当前文章是否已赞过


    /**
     * Cordova setup read from the app's config.xml in initWebView; cordovaInterface is created in
     * onViewCreated and must exist before initWebView hands it to the web view.
     */
    public CordovaPreferences preferences;
    public ArrayList<PluginEntry> pluginEntries;
    public CordovaInterfaceImpl cordovaInterface;
    private SystemWebView webView;
    private CordovaWebView myCordovaWebView;

    private String commentsJson = "";
    /**
     * Style values chosen by initFontSize from BaseConfig and passed, in this order, to the page's
     * doZoom function.
     */
    private String font_size = "";
    private String line_height = "";
    private String title_size = "";
    private String title_height = "";
    private String time_size = "";
    private String visit_width = "";
    private String visit_height = "";

    /**
     * Colour pair chosen by initFontColor and passed to doColor; both stay "" if the stored index
     * matches no case.
     */
    private String bg_color = "";
    private String text_color = "";
    /**
     * Read only when infotype is "6"; while it is null, the height passed to showArticle is 0.
     */
    private RelativeLayout.LayoutParams layoutParams;


    @Override
    public void setPresenter() {
        presenter = new ArticlePresenter();
    }

    @Override
    public void initView(View view) {
        mLinearLayout = binding.webviewLinearlayout;
        // The dialog is created before initFontSize, which pushes the saved size index into it,
        // and before initClick, which attaches its listener.
        toolsDialog = new ArticleToosDialog(requireContext());
        WebView.setWebContentsDebuggingEnabled(false);//关闭WebView远程调试
        // Builds the WebView before the style setup. With -1 flags the two init calls only read
        // saved values and load no JavaScript, since no page is loaded yet.
        initWebView();

        initFontSize(-1);
        initFontColor(-1);
        initClick();
        binding.topToolbar.setTitle("资讯详情");
    }

    @Override
    public void initData() {
        // Without an infoEntity nothing is requested or loaded, and no loading state is shown.
        if (infoEntity !=null){
            binding.statusView.showLoading();
            String articlepath="";
            String infoType = infoEntity.getInfoType();
            // Templates by type: "2" and "3" have their own pages, while "0" and any other value,
            // say "1", use the classics page.
            switch (infoType){
                case "0":
                default:
                    articlepath = "file:///android_asset/article/classicsArticle.html";
                    break;
                case "2":
                    articlepath = "file:///android_asset/article/sourceArticle.html";
                    break;
                case "3"://观点
                    articlepath = "file:///android_asset/article/ideasArticle.html";
                    break;
            }

            // The request and the page load run side by side and either may finish first, which
            // showWebviewArticle allows for.
            requestData();//获取文章内容
            webView.loadUrl(articlepath);
        }


    }

    @Override
    public FragmentArticleNewBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentArticleNewBinding.inflate(inflater,container,false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // cordovaInterface is assigned before super.onViewCreated, so it is in place for any setup
        // the base class starts from there; on recreation it also restores its own saved state.
        this.cordovaInterface = new CordovaInterfaceImpl((AppCompatActivity) getActivity());
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = new SystemWebView(getContext());
        mLinearLayout.addView(webView);
        // Preferences and plugin entries come from the Cordova config.xml. The activity's intent
        // extras are attached as the preferences bundle, and the user agent suffix from BaseConfig
        // is set on top.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(requireActivity());
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        preferences.set("AppendUserAgent", BaseConfig.APPEND_USER_AGENT);//UA设置
        pluginEntries = parser.getPluginEntries();
        myCordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        if (!myCordovaWebView.isInitialized()) {
            myCordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }
        // Hands the plugin manager to the interface created in onViewCreated, so this method
        // relies on that assignment having run first.
        cordovaInterface.onCordovaInit(myCordovaWebView.getPluginManager());
        myCordovaWebView.getView().requestFocusFromTouch();
        // Lays the page out at its viewport width and zooms out to fit the screen; the
        // mixed-content mode lets an https page also load some plain http content.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Extends Cordova's client: onPageFinished keeps its base handling through super, while
        // shouldOverrideUrlLoading replaces it entirely.
        webView.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) myCordovaWebView.getEngine()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished load tries to render; showWebviewArticle returns at once if the
                // article has not arrived yet.
                super.onPageFinished(view, url);
                //加载文章和底部评论列表
                showWebviewArticle();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("js://")) {
                    dealArticleUrl(url);
                } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setMessage(R.string.article_is_download);
                    // Confirming hands the link to whatever app can view it; if no app can, the
                    // exception is printed and nothing opens.
                    builder.setPositiveButton(R.string.sure, (dialog, which) -> {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    });
                    builder.setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else if (url.endsWith("jpg") || url.endsWith("png")) {
                    // Image links are swallowed here, so tapping one does nothing.
                    return true;
                } else {
                    // Every other URL, http included, goes to an external app; one that no app
                    // handles is passed over.
                    Uri uri = Uri.parse(url);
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


    /**
     * A negative flag means startup: the saved index (default 1, medium) is read and shown in the
     * dialog, and no JavaScript runs. A flag of 0 or more is a user choice: it is saved, mapped to
     * the matching BaseConfig set and sent to doZoom at once. For example, position 3 saves
     * font_pos 3, picks the XL values and calls doZoom with them. An index outside 0 to 5 leaves
     * the previous values unchanged.
     */
    private void initFontSize(int flag) {
        int index;
        if (flag < 0) {
            index = SPUtils.init().getInt("font_pos", 1);
            toolsDialog.setFontSizeIndex(index);
        } else {
            index = flag;
            SPUtils.init().put("font_pos", index);
        }
        switch (index) {
            case 0://小号字体
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_S;
                title_size = BaseConfig.GOL_ARTICALTITLE_S_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_S;
                time_size = BaseConfig.GOL_ARTICALTIME_S_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_S;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_S;
                break;
            case 1://中号字体
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
                title_size = BaseConfig.GOL_ARTICALTITLE_M_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_M;
                time_size = BaseConfig.GOL_ARTICALTIME_M_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_M;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_M;
                break;
            case 2://大号字体
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_L;
                title_size = BaseConfig.GOL_ARTICALTITLE_L_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_L;
                time_size = BaseConfig.GOL_ARTICALTIME_L_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_L;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_L;
                break;
            case 3://超大号字体
                font_size = BaseConfig.GOL_ARTICALTEXT_XL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XL;
                title_size = BaseConfig.GOL_ARTICALTITLE_XL_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_XL;
                time_size = BaseConfig.GOL_ARTICALTIME_XL_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_XL;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_XL;
                break;
            case 4://特大号字体
                font_size = BaseConfig.GOL_ARTICALTEXT_XXL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XXL;
                title_size = BaseConfig.GOL_ARTICALTITLE_XXL_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_XXL;
                time_size = BaseConfig.GOL_ARTICALTIME_XXL_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_XXL;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_XXL;
                break;
            case 5://超特大字体
                font_size = BaseConfig.GOL_ARTICALTEXT_XXXL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XXXL;
                title_size = BaseConfig.GOL_ARTICALTITLE_XXXL_FONTSIZE;
                title_height = BaseConfig.GOL_TITLE_LINEHEIGHT_XXXL;
                time_size = BaseConfig.GOL_ARTICALTIME_XXXL_FONTSIZE;
                visit_width = BaseConfig.GOL_VISIT_WIDTH_XXXL;
                visit_height = BaseConfig.GOL_VISIT_HEIGHT_XXXL;
                break;
        }
        if (flag >= 0) {
            webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "', '" + title_size + "', '" + title_height + "','" + time_size + "', '" + visit_width + "', '" + visit_height + "')");
        }
    }

    /**
     * Follows the same pattern as initFontSize, for colours. A flag of -1 reads color_pos (default
     * 5, white background with #333333 text) without touching the page; 0 or more saves the index
     * and calls doColor. Index 0, or any index above 5, matches no case, so the colours keep their
     * previous values.
     */
    private void initFontColor(int flag) {
        int index;
        if (flag < 0) {
            index = SPUtils.init().getInt("color_pos", 5);//默认色
        } else {
            index = flag;
            SPUtils.init().put("color_pos", index);
        }
        switch (index) {
            case 1:// 蓝
                bg_color = "#0000ff";
                text_color = "#ffff00";
                break;
            case 2:// 橙
                bg_color = "#F5A623";
                text_color = "#0000ff";
                break;
            case 3:// 黑
                bg_color = "#000000";
                text_color = "#ffff00";
                break;
            case 4:// 灰
                bg_color = "#AAAAAA";
                text_color = "#000000";
                break;
            case 5:// 默认色
                bg_color = "#FFFFFF";
                text_color = "#333333";
                break;
        }
        if (flag >= 0) {
            webView.loadUrl("javascript:doColor('" + bg_color + "', '" + text_color + "')");
        }
    }


    private void initClick() {
        // Retry from the empty view: the container hidden by showEmptyView is shown again and the
        // article is fetched anew.
        binding.statusView.setOnRefreshListener(() -> {
            mLinearLayout.setVisibility(View.VISIBLE);
            binding.statusView.showLoading();
            requestData();
        });

        binding.topToolbar.setOnLeftClickListener(() -> requireActivity().finish());
        // The tools dialog sets the font size and colours, as on the base article page.
        binding.topToolbar.setOnRightClickListener(() -> {
            if (mArticleEntity != null) {
                toolsDialog.show();
            }
        });
        // Positions from the dialog go to the same methods used at start, now with a non-negative
        // flag, so the choice is saved and applied to the page.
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
            }

            @Override
            public void shareArticle(String platform) {
            }

            @Override
            public void copyLink() {
            }
        });
    }

    //请求文章数据
    private void requestData() {
        // One Date feeds both uniquecode and tokenuuid, so the token is the MD5 of that same
        // millisecond timestamp, a fixed string and the device UUID, joined in that order.
        Date date = new Date();
        String uuid = PhoneUtils.getUUID();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uuid", uuid);
        // The site id is sent under both key spellings with the same value.
        paramsMap.put("siteid", siteId);
        paramsMap.put("siteId", siteId);
        paramsMap.put("isStatisticsUv", "0");//不统计UV
        paramsMap.put("uniquecode", date.getTime() + "");
        paramsMap.put("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
        // resourceid and titleid come from infoEntity, so this must only run once it is set;
        // initData checks that before its first call.
        paramsMap.put("resourceid", infoEntity.getResourceId());
        paramsMap.put("titleid", infoEntity.getInfoId());
        // The map is serialised to one JSON string by fastjson and posted as the form body to the
        // "infocontent" service under BaseConfig.JMPORTAL_APP_ID.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID,"infocontent").upForms(com.alibaba.fastjson.JSON.toJSONString(paramsMap)).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A reply that comes after the screen was closed finds no views (binding is null).
                if (binding == null) {
                    return;
                }
                // An empty body, one that is no JSON or one the parser refuses shows the empty
                // view, as a failed request does; a tap on it asks again.
                if (!StringUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        ArticleParser parser = new ArticleParser();
                        // The result is assigned before the null check, so a failed parse on a
                        // retry clears an article shown earlier, and the tools dialog then stops
                        // opening.
                        mArticleEntity = parser.parserContent(jsonObject);
                        if (mArticleEntity != null) {
                            showArticle(mArticleEntity);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showEmptyView();
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                // A failure that arrives after the views are gone is ignored, as in onSuccess.
                if (binding != null) {
                    showEmptyView();
                }
            }
        });
    }

    /**
     * Stores the article, hides the loading or empty state and renders it; if the template has not
     * finished loading yet, onPageFinished renders it again later.
     */
    public void showArticle(ArticleEntity articleEntity) {
        mArticleEntity = articleEntity;
        binding.statusView.hideView();
        showWebviewArticle();
    }




    //显示文章和评论
    private void showWebviewArticle() {
        // Called both when the page finishes loading and when the data arrives; whichever happens
        // second finds both ready and fills the page.
        if (mArticleEntity == null) {
            return;
        }
        int ideasThreeColor = 0;

        String timeStr = mArticleEntity.getTime();
        // The time arrives as a number in a string and is formatted by TimeUtils to the minute; a
        // null or empty value shows no time.
        if (null != timeStr && !"".equals(timeStr)) {
            timeStr = TimeUtils.formatToMinute(Long.parseLong(timeStr));
        } else {
            timeStr = "";
        }

        // A height is sent only for infotype "6": the layout params' pixel height converted to dp,
        // or 0 otherwise. It becomes the last, quoted argument of showArticle.
        if ("6".equals(infotype)) {
            int height = 0;
            if (layoutParams != null) {
                height = layoutParams.height;
                height = DensityUtils.px2dp(height);
            }

            ideasThreeColor = height;
        }


        //加载文章
        webView.evaluateJavascript("showArticle(" + toJsString(mArticleEntity.getTitle()) + "," + toJsString(timeStr) + "," + toJsString(mArticleEntity.getSource()) + "," + toJsString(mArticleEntity.getVisitcount()) + ", " + toJsString(mArticleEntity.getContent()) + ",'" + ideasThreeColor + "')", null);
        //加载字体设置
        webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "', '" + title_size + "', '" + title_height + "','" + time_size + "', '" + visit_width + "', '" + visit_height + "')");
        //加载颜色设置
        webView.loadUrl("javascript:doColor('" + bg_color + "', '" + text_color + "')");

        //加载评论
        webView.loadUrl("javascript:showCommentList('" + commentsJson + "', 'true')");


        //加载喜欢
        webView.loadUrl("javascript:showArticleLike('-1', 'false')");


        // Idea articles also get a random accent colour. nextInt(6) picks an index from 0 to 5, so
        // BaseConfig.COLOR_THREE needs at least six entries.
        if (infoEntity.getInfoType().equals("3")) {
            String[] ThreeColor = BaseConfig.COLOR_THREE;
            Random random = new Random();
            int index = random.nextInt(6);
            String color = ThreeColor[index];
            webView.loadUrl("javascript:changeIdeaColor('" + color + "')");
        }
    }



    /**
     * Turns any value into a JavaScript string literal through JSON quoting, so quotes,
     * backslashes and line breaks in the article text cannot break the showArticle call. For
     * example, He said "hi" becomes "He said \"hi\"", and null becomes the text "null".
     */
    private static String toJsString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    private void dealArticleUrl(String url) {
        Uri uri = Uri.parse(url);
        if (url.startsWith("js://images")) {
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            String picTitle = mArticleEntity.getTitle();
            String picContent = mArticleEntity.getTitleSubText();
            String imgs = uri.getQueryParameter("images");
            String indexs = uri.getQueryParameter("index");
            Objects.requireNonNull(indexs);
            int index = Integer.parseInt(indexs);

            ArrayList<String> picImges;
            String[] imgArray = new String[]{};
            if (imgs != null) {
                imgArray = imgs.split(";");
            }
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList, the type
            // putStringArrayList takes.
            List<String> imgList = Arrays.asList(imgArray);
            picImges = new ArrayList<>(imgList);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("PIC_IMGS", picImges);//图片组
            bundle.putString("PIC_TITLE", picTitle);//标题
            bundle.putString("PIC_TTEXT", picContent);//内容
            bundle.putInt("CUR_POSITION", index);//点击的图片
            ARouter.getInstance().build("/photobrowse/PhotoBrowseActivity").withBundle("picBundle", bundle).navigation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destoryWebView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destoryWebView();
    }

    /**
     * Takes the WebView out of the container, clears its children and destroys it; it is called
     * from both onDestroyView and onDestroy.
     */
    private void destoryWebView() {
        if (webView != null) {
            if (mLinearLayout != null) {
                mLinearLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void showErrorView() {

    }

    /**
     * Shows the empty state and hides the WebView container; the status view's refresh listener
     * reverses both and fetches the article again.
     */
    @Override
    public void showEmptyView() {
        binding.statusView.showEmpty();
        mLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }
}
