/*
 * Exposes native actions to Weex pages as a JS-callable module: saving the selected city, identity
 * login and real-name authentication, a share dialog, speech input and device information. Most JS
 * methods first call ARouter inject to fill the service fields, and several keep the JS callback
 * in a shared field that success and error later report to. Authentication passes a camera and
 * storage permission request, then either a face-liveness step whose outcome arrives by local
 * broadcast, or a certification client whose result goes to handleAuthResult. State set by one
 * call is read by later dialog clicks or callbacks; onActivityDestroy releases the subscription
 * and receiver.
 */
package com.eldero.android.product.appproject.weexlib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import auth.certify.client.CertifyClient;
import identity.auth.api.model.AuthInfo;
import auth.certify.client.model.CertifyRequest;
import identity.auth.api.model.AuthResult2;
import cn.sharesdk.onekeyshare.OnekeyShare;

import app.dialog.listeners.AlertDismissListener;
import app.dialog.listeners.WechatShareCustomizer;
import app.listeners.NoOpNegativeListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.activity.SpeechActivity;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.BitmapUtil;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.Constant;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.service.JissdkService;
import com.eldero.android.service.ShareService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.weex.WeexModule;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/product/weexlib/AlertModule")
public class AlertModule extends WeexModule {
    /**
     * Callback of the latest JS call that stored one; success, error and onActivityResult report
     * through it, so each such call replaces the previous callback.
     */
    private JSCallback callback;
    private String shareUrl;
    /**
     * shareUrl with the ticket and declare parameters appended, built in isLogin.
     */
    private String sUrl;
    /**
     * Share parameters from shareAlert; need_login "1" makes the open button fetch a ticket first,
     * and the two dept values become the declarebm and declareid query values.
     */
    private String title, need_login, dept_yw_reg_no, iddept_yw_inf;
    /**
     * Holds the latest permission-request subscription so onActivityDestroy can dispose it.
     */
    private Disposable tpDisposable;
    /**
     * Directory of the share image, set by saveDefaultImageNew before each share; Share appends
     * "default.png" to it.
     */
    private String defaultImgPath;

    /**
     * Set to "alert" when face authentication starts from the identityAuth sheet.
     */
    private String faceFrom;
    /**
     * name, idcard and phone come from identityAuth options and feed the face-liveness call; url
     * is opened after a successful check.
     */
    private String name;
    private String idcard;
    String url;
    private String phone;

    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;

    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;

    @Autowired(name = "/jissdk/JissdkModel")
    public JissdkService jissdkService;

    /**
     * Posts "changeSanSite" on the RxBus with no payload; the name and callback arguments are not
     * read.
     */
    @JSMethod
    public void changeSanJinSite(String name, JSCallback _callback) {
        ARouter.getInstance().inject(this);
        RxBus.getInstace().post("changeSanSite", null);
    }

    /**
     * Saves the chosen city name and code to shared preferences, then posts "changeSite"; missing
     * keys fall back to built-in defaults, and unparsable options only print a stack trace, so
     * nothing is saved or posted.
     */
    @JSMethod
    public void changeSite(String options, JSCallback _callback) {
        ARouter.getInstance().inject(this);
        this.callback = _callback;
        try {
            JSONObject mJson = new JSONObject(options);
            SPUtils.init().put("siteName", mJson.optString("cityname", "南京市"));
            SPUtils.init().put("siteCode", mJson.optString("citycode", "4f9b893c56e843148c01f6f52ccc9996"));
            // Posted only after both values are saved, so subscribers read the new site.
            RxBus.getInstace().post("changeSite", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts certification with fromType "login"; the result ends in handleAuthResult, which logs
     * in with the returned token.
     */
    @JSMethod
    public void identityLogin(final JSCallback _callback) {
        ARouter.getInstance().inject(this);
        this.callback = _callback;
        //登录
        setRealAuthNew("login");
    }

    /**
     * Lets a signed-in user choose face or network identity authentication; with no stored user
     * info it returns without invoking the callback.
     */
    @JSMethod
    public void identityAuth(String options, final JSCallback _callback) {
        ARouter.getInstance().inject(this);
        this.callback = _callback;
        if (userService.getUserInfo() == null) {
            return;
        }

        // Unparsable options leave the values from a previous call in place and the sheet still
        // opens.
        try {
            JSONObject mJson = new JSONObject(options);
            name = mJson.optString("name");
            idcard = mJson.optString("idcard");
            phone = mJson.optString("phone");
            url = mJson.optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Position 0 starts face liveness with the parsed identity; position 1 asks the server for
        // the account's mid and then either runs network certification or sends the user to the
        // real-name screen.
        new JmBottomSheetDialog.Builder(mWXSDKInstance.getContext())
                .setTitle("请选择认证方式")
                .addItems(new String[]{"人脸识别认证", "网络身份认证"})
                .setItemClickListener((dialog, position) -> {
                    switch (position) {
                        case 0:
                            // Any earlier receiver is unregistered first, so repeated taps leave
                            // only one registered for "action.broadcast.server".
                            if (null != receiver) {
                                LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
                            }
                            receiver = new DefaultBroadcastReceiver();
                            IntentFilter filter = new IntentFilter("action.broadcast.server");
                            LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).registerReceiver(receiver, filter);
                            faceFrom = "alert";
                            setRealAuth();
                            break;
                        case 1:
                            new UserBlf().requestMidByToken(userService.getUserInfo().getToken(), new RequestCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    // A "000000" retcode with a non-empty mid proceeds to
                                    // certification with fromType "licence"; an empty mid or any
                                    // other retcode opens RealNameAuthenticationActivity with
                                    // fromType "identityAuth".
                                    if ("000000".equals(object.optString("retcode"))) {
                                        String data = object.optString("data");
                                        try {
                                            if (!StringUtils.isEmpty(new JSONObject(data).optString("mid"))) {
                                                setRealAuthNew("licence");
                                            } else {
                                                //未设置实名 去用户中心
                                                Intent intent = new Intent(mWXSDKInstance.getContext(), RealNameAuthenticationActivity.class);
                                                intent.putExtra("fromType", "identityAuth");
                                                mWXSDKInstance.getContext().startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Intent intent = new Intent(mWXSDKInstance.getContext(), RealNameAuthenticationActivity.class);
                                        intent.putExtra("fromType", "identityAuth");
                                        mWXSDKInstance.getContext().startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFail(int failNum, String failMsg) {
                                    ToastUtils.showShort("认证失败");
                                }
                            });
                            break;
                    }
                }).create().show();
    }

    /**
     * Exchanges a certification token for user info, saves it, sets the push alias to the login
     * name and posts "login"; nothing happens when the sdk or user service was not injected, and
     * request failures go to the stored JS callback through error.
     */
    public void loginWithToken(String token) {
        Log.i("AlertModule", "loginWithInfo");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        if (jissdkService != null && userService != null) {
            jissdkService.requestUserInfo(JSON.toJSONString(map), new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    UserInfoBean mUserInfoBean = userService.parseUserInfo(result);
                    userService.saveUserInfo(mUserInfoBean);
                    // The push alias is optional: without a push service login still saves and
                    // posts.
                    if (null != pushService) {
                        pushService.setAlias(mWXSDKInstance.getContext(), mUserInfoBean.getLoginname());
                    }
                    RxBus.getInstace().post("login", null);
                }

                @Override
                public void onFail(int failNum, String failMsg) {
                    error(failMsg);
                }
            });
        }
    }

    private void error(String failMsg) {
        WeexCallback.error(callback, failMsg);
    }

    /**
     * Reports to the callback stored by the latest JS call, not to one passed in.
     */
    final void success(Object retJson, String msg) {
        WeexCallback.success(callback, retJson, msg);
    }

    /**
     * Code "C0000000" runs face liveness with the name and ID number from the result; "C0412002"
     * opens the identity auth web page; any other code reports result.message as an error. The
     * token is the random one created in setNetAuth.
     */
    public void handleAuthResult(String token, String fromType, AuthResult2 result) {
        if (result.code.equals("C0000000")) {
            AuthInfo bean = result.info;
            CloudWalk.getInstance().startLive((Activity) mWXSDKInstance.getContext(), bean.name, bean.idNumber, token, new RequestCallBack<String>() {

                @Override
                public void onSuccess(String s) {
                    JSONObject mJson = null;
                    try {
                        mJson = new JSONObject(s);

                        // A non-empty token in the liveness response means success: for login it
                        // logs in and returns the token to JS; otherwise it must equal the stored
                        // user's token before url opens, else a mismatch toast shows.
                        if (!StringUtils.isEmpty(mJson.optString("token", ""))) {
                            if (fromType.equals("login")) {
                                loginWithToken(mJson.optString("token"));
                                // Called right after loginWithToken starts its request, so JS
                                // receives the token before the user info is saved.
                                success(mJson.optString("token"), "认证成功");
                            } else {
                                if (mJson.optString("token").equals(userService.getUserInfo().getToken())) {
                                    ARouter.getInstance().build("/jssdk/WebviewCountActivity").
                                            withString("url", url).
                                            navigation();
                                } else {
                                    ToastUtils.showShort("登录不一致");
                                }
                            }
                        } else {
                            // Without a token, the login flow offers to complete the profile
                            // through RealNameAuthListener with the response; other flows toast
                            // the response's msg, falling back to "认证失败".
                            if (fromType.equals("login")) {
                                new JmDialog.Builder(mWXSDKInstance.getContext())
                                        .setMessage("您的信息不完善，请完善信息")
                                        .setNegativeButton("取消", NoOpNegativeListener.INSTANCE)
                                        .setPositiveButton("确认", new RealNameAuthListener(AlertModule.this, mJson))
                                        .create().show();
                            } else {
                                ToastUtils.showShort(mJson.optString("msg", "认证失败"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorCode, String error) {
                    ToastUtils.showShort("认证失败");
                }
            });
        } else if (result.code.equals("C0412002")) {
            ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", AppConfig.IDENTITY_AUTH_URL).navigation();
        } else {
            error(result.message);
        }
    }

    /**
     * Requests camera and storage permission, then starts liveness with the identity from
     * identityAuth tagged "alert"; the outcome comes back through DefaultBroadcastReceiver rather
     * than a callback here.
     */
    private void setRealAuth() {
        tpDisposable = new RxPermissions((Activity) mWXSDKInstance.getContext()).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                CloudWalk.getInstance().startLive((Activity) mWXSDKInstance.getContext(), name, idcard, phone, "alert", "0");
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
            }
        });
    }

    /**
     * Same permission gate, then certification through setNetAuth; fromType ("login" or "licence")
     * is carried through to handleAuthResult.
     */
    final void setRealAuthNew(String fromType) {
        tpDisposable = new RxPermissions((Activity) mWXSDKInstance.getContext()).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                setNetAuth(fromType);
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
            }
        });
    }

    private void setNetAuth(String fromType) {
        // A fresh random token per attempt goes both into the request and into handleAuthResult,
        // which passes it on to the liveness step.
        String token = TextUtils.getRandomString();
        CertifyRequest param = new CertifyRequest("00000002", "0019", token, 0);
        new CertifyClient((Activity) mWXSDKInstance.getContext(), param).start(result -> handleAuthResult(token, fromType, result));
    }

    /**
     * Shows the js_banshi_dialog layout; each share button shares shareUrl and title to one
     * platform and closes the dialog, while the update_cancle button opens the item through
     * isLogin.
     */
    private void showShareAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mWXSDKInstance.getContext());
        View view = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.js_banshi_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The back key closes the dialog; taps outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        View yes = view.findViewById(R.id.update_yes);
        View cancle = view.findViewById(R.id.update_cancle);
        View share_weixin = view.findViewById(R.id.share_weixin);
        View share_friend = view.findViewById(R.id.share_friend);
        View share_qq = view.findViewById(R.id.share_qq);
        View share_zone = view.findViewById(R.id.share_zone);
        yes.setOnClickListener(new AlertDismissListener(dialog));
        cancle.setOnClickListener(v -> {
            // Fast double clicks are dropped so the item is not opened twice.
            if (ScreenOperationUtil.isFastDoubleClick()) {
                return;
            }
            isLogin();
            dialog.dismiss();
        });

        share_weixin.setOnClickListener(v -> {
            Share(shareUrl, title, "Wechat");//微信分享
            dialog.dismiss();
        });

        share_friend.setOnClickListener(v -> {
            Share(shareUrl, title, "WechatMoments");//微信朋友圈
            dialog.dismiss();
        });

        share_qq.setOnClickListener(v -> {
            Share(shareUrl, title, "QQ");//QQ分享
            dialog.dismiss();
        });

        share_zone.setOnClickListener(v -> {
            Share(shareUrl, title, "QZone");//QQ空间分享
            dialog.dismiss();
        });
    }

    /**
     * When need_login is "1", a signed-out user is sent to the Weex login page and a signed-in
     * user first gets a ticket; otherwise shareUrl opens unchanged. One specific title opens in
     * the in-app WebviewActivity, all others through an external ACTION_VIEW intent.
     */
    private void isLogin() {
        if ("1".equals(need_login)) {//需要登录
            final UserInfoBean sUserInfo = userService.getUserInfo();
            if (sUserInfo == null) {
                ARouter.getInstance().build("/weex/WXPageActivity").withString("url", "https://portal.example/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js").withString("title", "登录").withBoolean("hidebar", true).navigation();
            } else {
                new UserBlf().requestpiaoju(sUserInfo.getToken(), new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A failed retcode or bad data leaves ticket empty, and the url still
                        // opens with an empty ticket value.
                        String ticket = "";
                        try {
                            if (result.optString("retcode").equals("000000")) {
                                String data = result.optString("data");
                                JSONObject data1 = new JSONObject(data);
                                ticket = data1.optString("ticket", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Example: shareUrl "a?x=1" becomes
                        // "a?x=1&ticket=T&declarebm=B&declareid=I"; without "?", "a" becomes
                        // "a?ticket=T&declarebm=B&declareid=I". Values are appended unencoded.
                        if (shareUrl.contains("?")) {
                            sUrl = "&ticket=" + ticket + "&declarebm=" + dept_yw_reg_no + "&declareid=" + iddept_yw_inf;
                            sUrl = shareUrl + sUrl;
                        } else {
                            sUrl = "?ticket=" + ticket + "&declarebm=" + dept_yw_reg_no + "&declareid=" + iddept_yw_inf;
                            sUrl = shareUrl + sUrl;
                        }

                        if ("职工个人提取住房公积金的审核".equals(title)) {
                            ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", sUrl).withString("title", title).navigation();
                        } else {
                            Uri url = Uri.parse(sUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            mWXSDKInstance.getContext().startActivity(intent);
                        }

                    }

                    @Override
                    public void onFail(int failNum, String failMsg) {

                    }
                });

            }

        } else {
            if ("职工个人提取住房公积金的审核".equals(title)) {
                ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", shareUrl).withString("title", title).navigation();
            } else {
                Uri url = Uri.parse(shareUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                mWXSDKInstance.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Builds a OnekeyShare for the given platform name, title, link and cached icon image; fast
     * duplicate clicks return early, and only "SinaWeibo" gets the url appended to the text.
     */
    private void Share(String url, String text, String type) {
        if (ScreenOperationUtil.isFastDoubleClick()) {
            return;
        }

        // Must run first, since it sets defaultImgPath used by setImagePath below.
        saveDefaultImageNew();
        OnekeyShare oks = new OnekeyShare();
        // A null type leaves the platform unset.
        if (type != null) {
            oks.setPlatform(type);
        }
        oks.setTitle(text);
        oks.setTitleUrl(url);
        if (null != type && "SinaWeibo".equals(type)) {
            oks.setText("该事项支持并提供网上办事服务" + url);
        } else {
            oks.setText("该事项支持并提供网上办事服务");
        }
        oks.setShareContentCustomizeCallback(WechatShareCustomizer.INSTANCE);
        oks.setImagePath(defaultImgPath + "default.png");
        oks.setUrl(url);
        oks.setSilent(false);
        oks.show(mWXSDKInstance.getContext());
    }


    /**
     * Writes the app icon under a "default/" folder beneath the info picture path when that folder
     * does not exist; exceptions are only printed.
     */
    private void saveDefaultImage() {
        try {
            // 保存分享到微信的大图 如果判断大图不存在 重新保存
            defaultImgPath = Constant.SYSTEM_INFOPICPATH + "default/";
            File defaultFile = new File(defaultImgPath);
            if (!defaultFile.exists()) {
                BitmapUtil.saveBitmapToSDCard(BitmapFactory.decodeResource(mWXSDKInstance.getContext().getResources(), R.drawable.icon), defaultImgPath, "default");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points defaultImgPath at a "share" folder under the pictures cache and writes the app icon
     * as default.png only when that file is absent, so later shares reuse it; exceptions are only
     * printed.
     */
    private void saveDefaultImageNew() {
        try {
            // 保存分享到微信的大图 如果判断大图不存在 重新保存
            defaultImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            if (!FileUtils.isFileExists(defaultImgPath + "default.png")) {
                BitmapUtils.save(BitmapFactory.decodeResource(mWXSDKInstance.getContext().getResources(), R.drawable.icon), defaultImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Current face-auth broadcast receiver, or null when none is registered; set in identityAuth
     * and cleared after one handled broadcast or on destroy.
     */
    private DefaultBroadcastReceiver receiver;

    /**
     * Disposes the pending permission subscription and unregisters the receiver so neither
     * outlives the host activity.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (null != tpDisposable) {
            tpDisposable.dispose();
        }
        if (null != receiver) {
            LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Acts only when the "cloudWalk" preference faceFrom is "alert": result 10 opens the stored
     * url in WebviewCountActivity, any other value shows a failure toast, and then the receiver
     * unregisters itself so one outcome is handled per registration.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SPUtils cloudWalk = SPUtils.init("cloudWalk");
            if (cloudWalk.getString("faceFrom").equals("alert")) {
                // A broadcast without a result extra counts as 0 and is treated as a failure.
                int result = intent.getIntExtra("result", 0);
                if (result == 10) {
                    ARouter.getInstance().build("/jssdk/WebviewCountActivity").
                            withString("url", url).
                            navigation();
                } else {
                    ToastUtils.showShort("认证失败");
                }
                if (null != receiver) {
                    LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        }
    }

    /**
     * Opens SpeechActivity with source "2" and the webid from options, empty when absent;
     * unparsable options open nothing.
     */
    @JSMethod
    public void openSpeech(String str, JSCallback _callback) {
        ARouter.getInstance().inject(this);
        try {
            JSONObject mJson = new JSONObject(str);
            String webid = mJson.optString("webid", "");
            Intent intent = new Intent(mWXSDKInstance.getContext(), SpeechActivity.class);
            intent.putExtra("speechFrom", "2");
            intent.putExtra("speechWebid", webid);
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens SpeechActivity with source "3" and no webid; both arguments are unused.
     */
    @JSMethod
    public void openHomeSpeech(String str, JSCallback _callback) {
        ARouter.getInstance().inject(this);
        Intent intent = new Intent(mWXSDKInstance.getContext(), SpeechActivity.class);
        intent.putExtra("speechFrom", "3");
        mWXSDKInstance.getContext().startActivity(intent);
    }


    /**
     * For result code 33 with data, sends the "speech" extra as the success message with an empty
     * payload to the stored callback; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 33) {
            if (data != null) {
                String speech = data.getStringExtra("speech");
                success("", speech);
            }
        }
    }

    /**
     * Stores the share fields and opens the share dialog; getString throws on any missing key, so
     * the dialog is skipped while fields read before that key are already overwritten.
     */
    @JSMethod
    public void shareAlert(String str, JSCallback _callback) {
        ARouter.getInstance().inject(this);
        this.callback = _callback;
        try {
            JSONObject mJson = new JSONObject(str);
            shareUrl = mJson.getString("shareUrl");
            this.title = mJson.getString("title");
            this.need_login = mJson.getString("need_login");
            this.dept_yw_reg_no = mJson.getString("dept_yw_reg_no");
            this.iddept_yw_inf = mJson.getString("iddept_yw_inf");
            showShareAlert();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends the local IP, device UUID and a fixed version string as a JSON string to the callback
     * with the message "成功".
     */
    @JSMethod
    public void getEquipmentInfo(final JSCallback _callback) {
        try {
            ARouter.getInstance().inject(this);
            this.callback = _callback;
            String ip = TextUtils.getLocalIPAddress(mWXSDKInstance.getContext());
            String  uuid = PhoneUtils.getUUID();
            JSONObject json = new JSONObject();
            json.put("ip", ip);
            json.put("equipment", uuid);
            json.put("version", "6.0.3");
            success(json.toString(), "成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
