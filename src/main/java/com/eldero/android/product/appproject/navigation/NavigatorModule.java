/*
 * Turns navigation requests from the Weex layer into native screens or web views. openActivity
 * reads the nested "params" object and dispatches on linkType "web" or on the nativeModule key,
 * starting an Activity by Intent or by ARouter route. A few branches run asynchronous flows: the
 * social security card flow fetches an encrypted token, starts EsscSDK and uploads its callbacks,
 * while the certificate flow registers a local broadcast receiver and may run a camera liveness
 * check whose result comes back through that receiver. mContext and userInfoBean are reset on each
 * openActivity call and read later by these callbacks, and onActivityDestroy tears down the
 * subscription and receiver.
 */
package com.eldero.android.product.appproject.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.Agreement;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.appproject.jssdklib.essc.SIgnTokenEntity;
import com.eldero.android.product.appproject.main.JSLoginActivity;
import com.eldero.android.product.appproject.main.info.activity.JSAppDetailNewActivity;
import com.eldero.android.product.appproject.search.activity.JSApprovalSearchActivity;
import com.eldero.android.product.appproject.search.activity.SearchMainActivity;
import com.eldero.android.product.appproject.set.activity.JSAuthRecordActivity;
import com.eldero.android.product.appproject.set.activity.JSMessageActivity;
import com.eldero.android.product.appproject.set.activity.SettingActivity;
import com.eldero.android.product.appproject.user.activity.JSForgetPwdActivity;
import com.eldero.android.product.appproject.user.activity.JSRegisterActivity;
import com.eldero.android.product.appproject.user.activity.JSUserAuthActivity;
import com.eldero.android.product.appproject.user.activity.JSUserInfoActivity;
import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;
import com.eldero.android.product.appproject.user.activity.ShoucangCheckListActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.appproject.main.info.moudle.ListIntentMethodNew;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.product.utils.gm2.SmCryptoUtil;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UserService;
import com.eldero.android.utils.InfoListParser;
import com.eldero.android.weex.navigator.WXNavigatorModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生页面跳转module
 */
@Route(path = "/project/navigation/NavigatorModule")
public class NavigatorModule extends WXNavigatorModule {

    /**
     * Subscription from the most recent permission request in getSilentLiveness. Each new request
     * replaces it, and onActivityDestroy disposes only the last one.
     */
    private Disposable mDisposable;
    /**
     * Context of the latest openActivity call. The branches, async callbacks, the receiver and
     * openLogin all use it, so a later call redirects callbacks that are still pending.
     */
    private Context mContext;
    /**
     * Refreshed at the start of each openActivity call only when userService is set, so it keeps
     * its previous value otherwise. A null value sends the dzyyzz, social security card and
     * liveness flows to openLogin.
     */
    private UserInfoBean userInfoBean;
    /**
     * Last agreement bean read for an agreement title. The branch stops silently when it is null.
     */
    private AgreementBean mAgreementBean;

    /**
     * These three services stay null until the injector runs. Every use in this class checks for
     * null first.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    @Autowired(name = "/jmuba/AnalyticsModel")
    public AnalyticsService analyticsService;
    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;
    /**
     * At most one receiver is registered at a time. The certificate branch unregisters any earlier
     * one before registering, and the receiver is also removed once a matching result arrives or
     * when the activity is destroyed.
     */
    private BroadcastReceiver receiver;
    /**
     * Empty until a token response with data arrives. Afterwards it is stored in preferences and
     * sent with every callback upload.
     */
    private String channel_no = "";
    /**
     * Rebuilt on each dzsbk call and handed to EsscSDK only after the token request succeeds.
     */
    private ESSCCallBack esscCallBack;
    /**
     * Set from the top-level url in the ticketAuth branch. An empty value falls back to
     * AppConfig.BILL_URL.
     */
    private String ticketUrl = "";

    @Override
    public void onActivityDestroy() {
        // The parent cleanup runs first. Disposing stops a permission result from arriving after
        // destroy, and nulling receiver stops a second unregister from a later broadcast.
        super.onActivityDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void openActivity(Context context, com.alibaba.fastjson.JSONObject object) {

        // Reloaded on every call so the asynchronous flows started below use the current login
        // state.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }

        mContext = context;
        com.alibaba.fastjson.JSONObject params = object.getJSONObject("params");
        // With a null context or no params object nothing happens. Keys are matched exactly, and
        // an unknown nativeModule is ignored. linkType "web" wins even when nativeModule is also
        // set.
        if (context != null && params != null) {
            String linkType = params.getString("linkType");
            String nativeModule = params.getString("nativeModule");
            if ("web".equals(linkType)) {
                String languageType = params.getString("languageType");
                String url = "";
                // URL precedence is the top-level url, then params.jumpUrl, then "". Example: url
                // "" and jumpUrl "x" give "x".
                if (!StringUtils.isEmpty(object.getString("url"))) {
                    url = object.getString("url");
                } else if (!StringUtils.isEmpty(params.getString("jumpUrl"))) {
                    url = params.getString("jumpUrl");
                }
                String title = object.getString("title");
                // A non-empty languageType skips click statistics. The value "5" opens the
                // cross-app web view and any other value opens the counting web view; both receive
                // isClick plus icon and group.
                if (!StringUtils.isEmpty(languageType)) {
                    if (languageType.equals("5")) {
                        ARouter.getInstance().build("/product/webview/WebviewAcrossAppActivity")
                                .withString("url", url)
                                .withString("title", title)
                                .withBoolean("isClick", true)
                                .withString("iconPath", params.getString("iconPath"))
                                .withString("groupName", params.getString("groupName"))
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                .withString("url", url)
                                .withString("title", title)
                                .withBoolean("isClick", true)
                                .withString("iconPath", params.getString("iconPath"))
                                .withString("groupName", params.getString("groupName"))
                                .navigation();
                    }
                } else {
                    // Without languageType the appid comes from the top-level object, and the
                    // click is recorded before the title picks the target.
                    String appid  = object.getString("appid");
                    appClickStats(appid);
                    // Builds the agreement from the user agreement name and content. A missing
                    // service or bean ends the call without navigating.
                    if ("用户协议".equals(title)) {
                        if (agreementService == null) {
                            return;
                        }
                        mAgreementBean = agreementService.getAgreementBean();
                        if (mAgreementBean == null) {
                            return;
                        }
                        Agreement agreement = new Agreement(mAgreementBean.getUserAgreementName(), mAgreementBean.getUserAgreementContent());
                        ARouter.getInstance().build("/agreement/AgreementActivity")
                                .withParcelable("agreement", agreement)
                                .navigation();
                    } else if ("隐私政策".equals(title)) {
                        if (agreementService == null) {
                            return;
                        }
                        mAgreementBean = agreementService.getAgreementBean();
                        if (mAgreementBean == null) {
                            return;
                        }
                        // This title uses the secret agreement name paired with getSecretConfig as
                        // the content.
                        Agreement agreement = new Agreement(mAgreementBean.getSecretAgreementName(), mAgreementBean.getSecretConfig());
                        ARouter.getInstance().build("/agreement/AgreementActivity")
                                .withParcelable("agreement", agreement)
                                .navigation();
                    } else {
                        // Other titles open the counting web view with appId, but without isClick,
                        // icon or group.
                        ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                .withString("url", url)
                                .withString("title", title)
                                .withString("appId", appid)
                                .navigation();
                    }
                }
            } else if ("collect".equals(nativeModule)) {//我的收藏
                ARouter.getInstance().build("/collect/CollectActivity").navigation();
            } else if ("info".equals(nativeModule)) {
                String siteId = params.getString("siteId");
                // The params object doubles as the info detail; siteId is read from it separately.
                InfoBean infoBean = InfoListParser.parserInfodetail(params);
                ListIntentMethodNew.intentActivity(infoBean, siteId, "");
            } else if ("kutu".equals(nativeModule)) {
                InfoBean infoBean = InfoListParser.parserInfodetail(params);
                // Forces infoType "4" over whatever the parser produced. The infoLink branch does
                // the same with "5".
                infoBean.setInfoType("4");
                ListIntentMethodNew.intentActivity(infoBean, "");
            } else if ("infoLink".equals(nativeModule)) {
                InfoBean infoBean = InfoListParser.parserInfodetail(params);
                infoBean.setInfoType("5");
                ListIntentMethodNew.intentActivity(infoBean, "");
            } else if ("WXMiniProgram".equals(nativeModule)) {
                // The app id here is read from params, unlike the web branch, which reads it from
                // the top-level object.
                String appId = params.getString("appid");
                String miniprogramID = params.getString("miniprogramid");
                String path = params.getString("path");
                openMiniProgram(appId, miniprogramID, path);
            } else if ("setup".equals(nativeModule)) {
                ARouter.getInstance().build("/setting/SettingActivity").navigation();
            } else if ("site".equals(nativeModule)) {//切换城市
                // Only an Activity can start a screen for a result, so with any other context
                // nothing happens. The result returns to that activity with request code 7.
                if (mContext instanceof Activity)
                    ARouter.getInstance().build("/appsite/SiteSelectActivity").navigation((Activity) mContext, 7);
            } else if ("forgetPassword".equals(nativeModule)) {//忘记密码
                // A detected fast double click ends the call before anything starts. Branches such
                // as collect, info, setup, site and qrcode have no such guard.
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                Intent registerIntent = new Intent(mContext, JSForgetPwdActivity.class);
                // The forgot-password screen is opened with userType "1" and pwdFrom "login".
                registerIntent.putExtra("userType", "1");
                registerIntent.putExtra("pwdFrom", "login");
                mContext.startActivity(registerIntent);
            } else if ("register".equals(nativeModule)) {//用户注册
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                Intent registerIntent = new Intent(mContext, JSRegisterActivity.class);
                mContext.startActivity(registerIntent);

            } else if ("search".equals(nativeModule)) {//搜索
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                // An empty APP_SEARCH_URL selects the native search screen; any other value is
                // loaded in the counting web view.
                if (StringUtils.isEmpty(AppConfig.APP_SEARCH_URL)) {
                    Intent searchIntent = new Intent(mContext, SearchMainActivity.class);
                    mContext.startActivity(searchIntent);
                } else {
                    ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                            .withString("url", AppConfig.APP_SEARCH_URL)
                            .withString("title", "搜索")
                            .navigation();
                }

            } else if ("message".equals(nativeModule)) {//消息中心
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                Intent messageIntent = new Intent(mContext, JSMessageActivity.class);
                mContext.startActivity(messageIntent);
            } else if ("setting".equals(nativeModule)) {//APP设置
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                Intent settingIntent = new Intent(mContext, SettingActivity.class);
                mContext.startActivity(settingIntent);

            } else if ("userCenter".equals(nativeModule)) {//个人中心
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                Intent userCenterIntent = new Intent(mContext, JSUserInfoActivity.class);
                mContext.startActivity(userCenterIntent);

            } else if ("matterSearch".equals(nativeModule)) { //事项搜索
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                String keywords = params.getString("keyword");
                Intent intent = new Intent(mContext, JSApprovalSearchActivity.class);
                // The keyword and webid are forwarded; webid goes under the extra name
                // speechWebid.
                intent.putExtra("keyword", keywords);
                intent.putExtra("speechWebid", params.getString("webid"));
                mContext.startActivity(intent);
            } else if ("certificate".equals(nativeModule)) {   //电子执照
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                // The receiver is registered before either path runs, so the liveness result
                // broadcast is not missed.
                if (receiver != null) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
                    receiver = null;
                }
                receiver = new DefaultBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter("action.broadcast.server");
                LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);

                // The window is 10 × 60 × 1000 = 600000 ms, ten minutes. Example: a stored time 4
                // minutes old gives 240000, which opens the licence screen directly; 11 minutes
                // gives 660000, which runs the liveness check.
                long time = System.currentTimeMillis() - SPUtils.init().getLong("realAuthLicenceTime");
                if (time < 10 * 60 * 1000) {
                    Intent jsUserLicenceIntent = new Intent(mContext, JSUserLicenceActivity.class);
                    mContext.startActivity(jsUserLicenceIntent);
                } else {
                    getSilentLiveness();
                }
            } else if ("dzsbk".equals(nativeModule)) {   //电子社保卡
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                dzsbk(mContext);
            } else if ("dzyyzz".equals(nativeModule)) {   //电子营业执照
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                dzyyzz(mContext);
            } else if ("ticketAuth".equals(nativeModule)) { //电子票夹
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                // The top-level url is kept in the field; an empty value is replaced by
                // AppConfig.BILL_URL below.
                ticketUrl = object.getString("url");

                ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                        .withString("url", StringUtils.isEmpty(ticketUrl) ? AppConfig.BILL_URL : ticketUrl)
                        .withString("title", "江苏省财政电子票夹")
                        .navigation();


            } else if ("authorLevel".equals(nativeModule)){    //实名认证
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                Intent jsUserAuthIntent = new Intent(mContext, JSUserAuthActivity.class);
                mContext.startActivity(jsUserAuthIntent);
            } else if ("service".equals(nativeModule)) { //服务
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }

                // The intent has no component until an appId case sets one, so the three fixed
                // titles below open only their web view.
                Intent intent = new Intent();
                String title = params.getString("title");
                if (!StringUtils.isEmpty(title)) {
                    if (title.equals("苏康码")) {
                        // Each fixed title uses params.jumpUrl when present, otherwise a fixed
                        // portal page, and passes isClick, icon and group.
                        String jumpUrl = StringUtils.isEmpty(params.getString("jumpUrl")) ? "http://portal.example/jmopen_files/webapp/html5/jsjkm/index.html" : params.getString("jumpUrl");
                        ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                .withString("url", jumpUrl)
                                .withString("title", title)
                                .withBoolean("isClick", true)
                                .withString("iconPath", params.getString("iconPath"))
                                .withString("groupName", params.getString("groupName"))
                                .navigation();
                    } else if (title.equals("苏服码")) {
                        String jumpUrl = StringUtils.isEmpty(params.getString("jumpUrl")) ? "http://portal.example/jmopen_files/webapp/html5/sufuma/index.html" : params.getString("jumpUrl");
                        ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                .withString("url", jumpUrl)
                                .withString("title", title)
                                .withBoolean("isClick", true)
                                .withString("iconPath", params.getString("iconPath"))
                                .withString("groupName", params.getString("groupName"))
                                .navigation();
                    }else if (title.equals("12345")) {
                        String jumpUrl = StringUtils.isEmpty(params.getString("jumpUrl")) ? "http://portal.example/jmopen_files/webapp/html5/js12345/index.html" : params.getString("jumpUrl");
                        ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                .withString("url", jumpUrl)
                                .withString("title", title)
                                .withBoolean("isClick", true)
                                .withString("iconPath", params.getString("iconPath"))
                                .withString("groupName", params.getString("groupName"))
                                .navigation();
                    } else if (!StringUtils.isEmpty(params.getString("appId"))) {
                        // Any other non-empty title opens the app detail with from "column" only
                        // when appId is present; otherwise nothing starts.
                        intent.setClass(mContext, JSAppDetailNewActivity.class);
                        intent.putExtra("appid", params.getString("appId"));
                        intent.putExtra("from", "column");
                    }
                } else if (!StringUtils.isEmpty(params.getString("appId"))) {
                    // An empty title falls back to the same appId rule.
                    intent.setClass(mContext, JSAppDetailNewActivity.class);
                    intent.putExtra("appid", params.getString("appId"));
                    intent.putExtra("from", "column");
                }
                // 仅在设置了目标页面时启动
                if (intent.getComponent() != null) {
                    mContext.startActivity(intent);
                }
            } else if("myCollect".equals(nativeModule)){    //历史收藏
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, ShoucangCheckListActivity.class);
                mContext.startActivity(intent);
            } else if("authority".equals(nativeModule)){    //授权记录
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }

                Intent intent = new Intent(mContext,JSAuthRecordActivity.class);
                mContext.startActivity(intent);
            }else if("banner".equals(nativeModule)){    //banner跳转
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                // Unlike the web branch, both url and title come from params rather than the
                // top-level object.
                ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                        .withString("url", params.getString("url"))
                        .withString("title", params.getString("title"))
                        .navigation();

            }else if("goLogin".equals(nativeModule)){       //跳转登录
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    return;
                }
                openLogin();
            } else if ("qrcode".equals(nativeModule)) {       //二维码扫码结果
                // Ends the current activity and returns RESULT_OK to its caller with an empty
                // SCAN_RESULT extra.
                Intent intent = new Intent();
                intent.putExtra("SCAN_RESULT", "");
                Activity activity = (Activity) mContext;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }


        }
    }

    private void dzyyzz(Context context){
        // Requires a logged-in user. The ticket is requested with the user token, and without a
        // user the login page opens instead.
        if(userInfoBean != null){
            UserBlf userBlf = new UserBlf();
            userBlf.requestpiaoju(userInfoBean.getToken(), new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    String code = "";
                    try {
                        // Only retcode "000000" reads a ticket, taken from the data string parsed
                        // as JSON. Any other retcode or a parse error leaves code empty, and the
                        // screen below still opens.
                        if(jsonObject.optString("retcode").equals("000000")){
                            String data = jsonObject.optString("data");
                            JSONObject object = new JSONObject(data);
                            code = object.optString("ticket","");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The context passed to dzyyzz is cast to Activity inside the callback.
                    JSDzzzActivity.start((Activity)context, "", code, "", "电子营业执照", "ebl",userInfoBean);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }else{
            openLogin();
        }
    }

    private void dzsbk(Context context){
        //电子社保卡SDK结果回调
        esscCallBack = new ESSCCallBack() {
            @Override
            public void onESSCResult(String callbackjson) {

                try {
                    JSONObject obj = new JSONObject(callbackjson);
                    String actionType = obj.optString("actionType","");
                    String signNo = obj.optString("signNo","");
                    String aab301 = obj.optString("aab301","");
                    // Actions "001" and "002" upload the callback and save signNo, aab301 and the
                    // current channel_no. Action "003" uploads and clears all three. Other actions
                    // store nothing, and unparseable JSON is only logged.
                    if ("001".equals(actionType) || "002".equals(actionType)) {
                        setDzsbkUpload(callbackjson);
                        SPUtils.init().put("signNo", signNo);
                        SPUtils.init().put("aab301", aab301);
                        SPUtils.init().put("channel_no", channel_no);
                    } else if ("003".equals(actionType)) {
                        setDzsbkUpload(callbackjson);
                        SPUtils.init().put("signNo", "");
                        SPUtils.init().put("aab301", "");
                        SPUtils.init().put("channel_no", "");
                    } else if ("111".equals(actionType)) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        //获取token后启动电子社保卡SDK
        setDzsbkToken(context);
    }

    //获取token
    private void setDzsbkToken(Context context) {
        // Without a user the login page opens and no request is sent.
        if (userInfoBean == null) {
            openLogin();
            return;
        }
        JSONObject jsonObject = null;
        String param = "";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name",userInfoBean.getName());
            jsonObject.put("si_no",userInfoBean.getCardid());
            jsonObject.put("user_id",userInfoBean.getUuid());
            // The name, card number and uuid are SM2-encrypted with AppConfig.publicKey. If any
            // step throws, param stays "" and the request is still sent.
            param = SmCryptoUtil.sm2Encode(jsonObject.toString(), AppConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.jpaasPost("khdzyjk", "sbkqfhqtiken")
                .upForms("param",param)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                SIgnTokenEntity signTokenEntity = new SIgnTokenEntity();
                                JSONObject json = new JSONObject(result);
                                String code = json.optString("code", "");
                                String data = json.optString("data", "");
                                // The SDK starts only when code is "0" and data is not the text
                                // "null". Example: token "abc" gives AppConfig.HTTP_SBK_URL +
                                // "abc".
                                if ("0".equals(code)) {
                                    String msg = json.optString("msg", "");
                                    signTokenEntity.setMsg(msg);
                                    if (!"null".equals(data)) {
                                        String token = "";
                                        if (!"null".equals(data)) {
                                            JSONObject tokenObj = new JSONObject(data);
                                            // channel_no is set here before the SDK starts, so
                                            // later callbacks upload and store this value.
                                            channel_no = tokenObj.optString("channel_no", "");
                                            token = tokenObj.optString("token", "");
                                        }
                                        // The context is the one given to dzsbk, captured when the
                                        // request was made.
                                        EsscSDK.getInstance().startSdk(context,AppConfig.HTTP_SBK_URL+ token, esscCallBack);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    //设置电子社保卡回传值
    private void setDzsbkUpload(String callback_json) {
        // Sends the same three user fields plus channel_no and the raw SDK callback JSON,
        // SM2-encrypted, as the single form field "param".
        JSONObject jsonObject = null;
        String param = "";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name",userInfoBean.getName());
            jsonObject.put("si_no",userInfoBean.getCardid());
            jsonObject.put("user_id",userInfoBean.getUuid());
            jsonObject.put("channel_no",channel_no);
            jsonObject.put("callback_json",callback_json);
            // An encryption failure leaves param as "", and the upload is still sent.
            param = SmCryptoUtil.sm2Encode(jsonObject.toString(), AppConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.jpaasPost("khdzyjk","sbkqfsc")
                .upForms("param",param)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String code = json.optString("code", "");
                                String msg = json.optString("msg", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }


    /**
     * 应用点击统计接口
     */
    private void appClickStats(String appid) {
        // Returns early without an appid, userService or analyticsService, so no request is made
        // in those cases.
        if (StringUtils.isEmpty(appid)) {
            return;
        }
        if (this.userService == null) {
            return;
        }
        UserInfoBean userInfo = this.userService.getUserInfo();
        // Province, city and district from the static location fields are joined directly.
        // Example: "A" + "B" + "C" gives "ABC".
        String groupName = AMapLocationUtils.province + AMapLocationUtils.locationCity + AMapLocationUtils.district;
        if (this.analyticsService == null) {
            return;
        }
        // When not logged in, the user name and uuid are sent as empty strings.
        analyticsService.reqeustAnalytics(0, BaseConfig.SITEID, "", "", "5", "clicked", appid, "", groupName, userInfo == null ? "" : userInfo.getName(), userInfo == null ? "" : userInfo.getUuid(), "JMOPEN");

    }

    /**
     * 调用认证组件（活检）
     */
    private void getSilentLiveness() {
        // RxPermissions emits true only when both camera and storage permissions are granted. The
        // subscription is kept so onActivityDestroy can dispose it.
        mDisposable = new RxPermissions((Activity) mContext).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (userInfoBean == null) {
                            openLogin();
                        } else {
                            // The tag "navigatorFace" must match the check in
                            // DefaultBroadcastReceiver, or the result is ignored.
                            CloudWalk.getInstance().startLiveNew((Activity) mContext, "hdzzrl", userInfoBean.getToken(),"1", "navigatorFace");
                        }
                    } else {
                        // A denied permission shows a toast and starts nothing.
                        ToastUtils.showShort("您已拒绝权限，无法使用照相机组件");
                    }
                });
    }

    /**
     * 人脸认证结果广播
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        /**
         * Private, so only this class creates receivers.
         */
        private DefaultBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose stored faceFrom is not "navigatorFace" are ignored and leave the
            // receiver registered.
            String from = SPUtils.init("cloudWalk").getString("faceFrom");
            if ("navigatorFace".equals(from)) {
                int result = intent.getIntExtra("result", 0);
                // A result of 10 opens the licence screen and stores the current time, starting
                // the ten-minute window checked in the certificate branch. A missing extra reads
                // as 0 and takes the failure path.
                if (result == 10) {
                    Intent jsUserLicenceIntent = new Intent(context, JSUserLicenceActivity.class);
                    mContext.startActivity(jsUserLicenceIntent);
                    SPUtils.init().putLong("realAuthLicenceTime", System.currentTimeMillis());
                } else {
                    // The stored error text is shown when it is non-empty; otherwise the default
                    // failure text is shown.
                    String errorMsg = StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg");
                    ToastUtils.showShort(errorMsg);
                }

                // Unregistered after one handled result, so the next certificate tap registers a
                // new receiver.
                if (receiver != null) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
                    receiver = null;
                }
            }

        }
    }

    /**
     * 跳转登录页
     */
    private void openLogin() {
        // Called from the dzyyzz, token, liveness and goLogin paths. It does nothing before
        // openActivity has set a context.
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, JSLoginActivity.class);
        intent.putExtra("url", "https://portal.example/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js");
        intent.putExtra("title", "登录");
        // Opens the login screen with a fixed script URL, a title and hidebar set to true.
        intent.putExtra("hidebar", true);
        mContext.startActivity(intent);
    }

}
