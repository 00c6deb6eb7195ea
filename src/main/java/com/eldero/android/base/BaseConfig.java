/*
 * Holds app-wide settings as static fields: request codes for activity results, feature switches,
 * push and platform identifiers, article typography sizes and widget page paths. Most fields are
 * mutable statics, so a value assigned anywhere at runtime is seen by every reader, with no
 * synchronization. initWeexBaseURL saves a base address in SPUtils under the WEEXBASEURL key and
 * rebuilds the five widget URLs by prefixing that base to their fixed relative paths.
 */
package com.eldero.android.base;

import com.eldero.android.complat.SPUtils;

public class BaseConfig {
    //内部常量
    public static final String WEEXBASEURL = "WEEXBASEURL";
    public static final String CLIENTTYPE = "3";
    /**
     * This message is mutable, unlike the constants around it, so the text shown can be replaced
     * at runtime.
     */
    public static String MSG_REQUEST_ERROR = "数据请求失败！";                      //接口请求异常
    public static String APP_SIGN = "";                                 //签名信息
    /**
     * Request codes 1 to 10 are all distinct, which lets an onActivityResult handler tell which
     * launched screen returned. A new code needs an unused value such as 11.
     */
    public static final int IMAGE_CODE = 1;                             //拍照返回
    public static final int CAPTURE_CODE = 2;                           //扫码返回
    public static final int TAKE_VIDEO_CODE = 3;                        //录制返回
    public static final int TAKE_VIDEO_EDIT_CODE = 4;                   //视频编辑
    public static final int LOCAL_VIDEO_CODE = 5;                       //本地视频
    public static final int IMAGE_EDIT_CODE = 6;                        //图片编辑
    public static final int SELECT_SITE_CODE = 7;                       //App内切换站点
    public static final int CONFIRM_DEVICE_CREDENTIALS_CODE = 8;        //图案验证
    public static final int QRCODE_DEBUG_CODE = 9;                      //扫一扫调试地址
    public static final int PATTERNLOCKER_CODE = 10;                    //手势密码
    /**
     * Action name shared as a fixed string; sender and receiver must use the same value.
     */
    public static final String ACTION_INSTANCE_DOWNLOAD = "INSTANCE_DOWNLOAD"; //下载数据最新消息
    /**
     * Fixed address of the share page; pointing to another server means editing this constant.
     */
    public static final String SHAREAPPURL = "http://203.0.113.10:81/hos-server/pub/jmas/jmasbucket/operation_files/rule/shareApp.html";
    /**
     * All four feature switches start on. Because they are plain statics, setting one to false at
     * runtime affects every later reader.
     */
    public static boolean OPEN_COMMENT = true;                          //开关：评论
    public static boolean OPEN_SHARE = true;                            //开关：分享
    public static boolean OPEN_COLLECT = true;                          //开关：收藏
    public static boolean OPEN_LIKE = true;                             //开关：顶踩
    /**
     * Push credentials come in pairs, an id or key plus a key or secret, one pair per push
     * channel. Each pair is assigned at runtime before push setup reads it.
     */
    public static String UMENG_APPKEY = "";                             //友盟
    public static String UMENG_MESSAGE_SECRET = "";                     //友盟
    public static String XIAOMIID = "";                                 //小米推送
    public static String XIAOMIKEY = "";                                //小米推送
    public static String OPPOKEY = "";                                  //OPPO推送
    public static String OPPOSECRET = "";                               //OPPO推送
    public static String MEIZUID = "";                                  //MEIZU推送
    public static String MEIZUKEY = "";                                 //MEIZU推送



    public static String APPMARK = "";                                  //渠道ID
    public static String APPWORD = "";
    public static String MOBILEID = "";                                 //站点ID
    public static String CUSTOM_STATS_E_ID = "";                        //采集ID

    public static String SITEID = "";
    public static String SITENAME = "";
    public static String APP_NAME = "";
    public static String JIS_APP_ID = "";
    public static String JIS_API = "";
    public static String JMPORTAL_APP_ID = "";
    public static String SCORE_APP_ID = "";
    public static String JMS_APP_ID = "";
    public static String JMOPEN_APP_ID = "";
    public static String JPAAS_URL = "";
    public static String JHMP_SHARE_URL = "";
    public static String DECRYPT_SECRET = "";

    public static String JMUBA_APP_ID = "";
    public static String JMUBA_CHANNEL_ID = "";
    public static String JMUBA_PLATFORM_ID = "";


    //alias
    public static String ALIAS = "";

    //支付链接约束
    public static String ALIPAY_PARAM_URL = "";

    public static boolean IS_DECRYPT_OUT = true; //外网api也需要解密
    /**
     * The gateway base ends in a slash, so interface names are appended directly without a
     * separator.
     */
    public static String ZWH_JPAAS_URL = "http://api.example/api-gateway/jpaas-jags-server/interface/";

    //color
    public static String[] COLOR_THREE = {"#00558E","#EB413D","#FF8D31","#379BCD","#E66466","#0AAFAA"};

    /**
     * Every size is a string with its px unit, ready to drop into style text. Each family has six
     * steps, from S to XXXL, so a new step must be added to every family to keep the levels
     * aligned.
     */
    public static String GOL_ARTICALTITLE_S_FONTSIZE = "17px";     //标题字号：小
    public static String GOL_ARTICALTITLE_M_FONTSIZE = "20px";     //标题字号：中
    public static String GOL_ARTICALTITLE_L_FONTSIZE = "23px";     //标题字号：大
    public static String GOL_ARTICALTITLE_XL_FONTSIZE = "25px";    //标题字号：大2
    public static String GOL_ARTICALTITLE_XXL_FONTSIZE = "27px";   //标题字号：大3
    public static String GOL_ARTICALTITLE_XXXL_FONTSIZE = "29px";  //标题字号：大4
    /**
     * At every step, the title line height is the title font size plus 6 px: 17 gives 23 at S, and
     * 29 gives 35 at XXXL.
     */
    public static String GOL_TITLE_LINEHEIGHT_S = "23px";      //标题的行高：小
    public static String GOL_TITLE_LINEHEIGHT_M = "26px";      //标题的行高：中
    public static String GOL_TITLE_LINEHEIGHT_L = "29px";      //标题的行高：大
    public static String GOL_TITLE_LINEHEIGHT_XL = "31px";
    public static String GOL_TITLE_LINEHEIGHT_XXL = "33px";
    public static String GOL_TITLE_LINEHEIGHT_XXXL = "35px";
    /**
     * Time sizes rise by 2 px per step, from 10 at S to 20 at XXXL.
     */
    public static String GOL_ARTICALTIME_S_FONTSIZE = "10px";      //时间字号：小
    public static String GOL_ARTICALTIME_M_FONTSIZE = "12px";      //时间字号：中
    public static String GOL_ARTICALTIME_L_FONTSIZE = "14px";      //时间字号：大
    public static String GOL_ARTICALTIME_XL_FONTSIZE = "16px";
    public static String GOL_ARTICALTIME_XXL_FONTSIZE = "18px";
    public static String GOL_ARTICALTIME_XXXL_FONTSIZE = "20px";
    /**
     * Body sizes step 14, 17, 20, then 22, 24, 26, so the jumps shrink from 3 px to 2 px above L.
     */
    public static String GOL_ARTICALTEXT_S_FONTSIZE = "14px";      //正文字号：小
    public static String GOL_ARTICALTEXT_M_FONTSIZE = "17px";      //正文字号：中
    public static String GOL_ARTICALTEXT_L_FONTSIZE = "20px";      //正文字号：大
    public static String GOL_ARTICALTEXT_XL_FONTSIZE = "22px";
    public static String GOL_ARTICALTEXT_XXL_FONTSIZE = "24px";
    public static String GOL_ARTICALTEXT_XXXL_FONTSIZE = "26px";
    /**
     * Icon width and height grow together, from 16 by 10 at S to 28 by 18 at XXXL.
     */
    public static String GOL_VISIT_WIDTH_S = "16px";             //阅读数图标宽度：小
    public static String GOL_VISIT_WIDTH_M = "19px";             //阅读数图标宽度：中
    public static String GOL_VISIT_WIDTH_L = "22px";             //阅读数图标宽度：大
    public static String GOL_VISIT_WIDTH_XL = "24px";             //阅读数图标宽度：大2
    public static String GOL_VISIT_WIDTH_XXL = "26px";
    public static String GOL_VISIT_WIDTH_XXXL = "28px";
    public static String GOL_VISIT_HEIGHT_S = "10px";            //阅读数图标高度：小
    public static String GOL_VISIT_HEIGHT_M = "12px";            //阅读数图标高度：中
    public static String GOL_VISIT_HEIGHT_L = "14px";            //阅读数图标高度：大
    public static String GOL_VISIT_HEIGHT_XL = "15px";            //阅读数图标高度：大2
    public static String GOL_VISIT_HEIGHT_XXL = "16px";
    public static String GOL_VISIT_HEIGHT_XXXL = "18px";
    /**
     * At every step, the body line height is exactly twice the body font size: 14 gives 28 at S,
     * 17 gives 34 at M, and 26 gives 52 at XXXL.
     */
    public static String GOL_TEXT_LINEHEIGHT_S = "28px";        //文本的行高：小
    public static String GOL_TEXT_LINEHEIGHT_M = "34px";        //文本的行高：中
    public static String GOL_TEXT_LINEHEIGHT_L = "40px";        //文本的行高：大
    public static String GOL_TEXT_LINEHEIGHT_XL = "44px";        //文本的行高：大2
    public static String GOL_TEXT_LINEHEIGHT_XXL = "48px";
    public static String GOL_TEXT_LINEHEIGHT_XXXL = "52px";

    public static String JAPPLY_APP_ID = "";
    public static String JAPPLY_SITE_ID = "";

    //首页列表每次请求的数量
    public static int LIST_COUNT = 1;

    //微件化
    public static String USERCENTER_WEEX_URL = "JIS/views/userCenter/individualCenter.js";
    /**
     * These relative paths stay in place until initWeexBaseURL prefixes them with a host. Paths
     * ending in = expect the caller to append a value, such as the search text after
     * SEARCH_WEEX_URL.
     */
    public static String LOGIN_WEEX_URL = "JIS/views/login/index.js?thirdlogin=true";
    public static String SEARCH_WEEX_URL = "JMP_JIM/views/searchBar.js?linkType=weex&searchText=";
    public static String OFFSITESERVICE_WEEX_URL = "JMP_JIM/views/product_common_template/offsiteService.js?location=";
    public static String SCORE_WEEX_URL = "integral/dist/views/integral/index.js?account=";

    //微件化webview的WebViewClient的UserAgent追加字符串
    public static String APPEND_USER_AGENT = "eldero_1.4.2";

    /*切换版本号*/
    public static String VERSION_NAME = "";

    /*根据传入的域名重置微件化的url*/
    public static void initWeexBaseURL(String baseUrl) {
        // The base is saved before the URLs are rebuilt, so later reads can get it from SPUtils.
        // The fields live only in memory and fall back to the relative paths after a process
        // restart unless this method runs again.
        SPUtils.init().putString(WEEXBASEURL, baseUrl);
        // Each URL is rebuilt from its literal path, not from its current value, so a second call
        // replaces the base instead of stacking it. The base is joined without a separator: a base
        // ending in /app/ gives /app/JIS/views/login/index.js. A null baseUrl yields paths that
        // start with the text null.
        BaseConfig.LOGIN_WEEX_URL = baseUrl + "JIS/views/login/index.js?thirdlogin=true";
        BaseConfig.USERCENTER_WEEX_URL = baseUrl + "JIS/views/userCenter/individualCenter.js";
        BaseConfig.SEARCH_WEEX_URL = baseUrl + "JMP_JIM/views/searchBar.js?linkType=weex&searchText=";
        BaseConfig.OFFSITESERVICE_WEEX_URL = baseUrl + "JMP_JIM/views/product_common_template/offsiteService.js?location=";
        BaseConfig.SCORE_WEEX_URL = baseUrl + "integral/dist/views/integral/index.js?account=";
    }
}
