/*
 * Gives Weex scripts native login calls: each JS method reads the "userinfo" string stored in the
 * "user_info" preferences and answers the given JSCallback with success or error. Ticket and
 * user-info requests first go through showAgreement, which runs the next step at once if consent
 * is already stored and otherwise hands it to the agreement dialog. loginApp keeps its callback in
 * mCallback and opens the login page with request code 1122; onActivityResult later answers that
 * same callback by running getTicket. Third-party login and logout go through the injected share
 * service.
 */
package com.eldero.android.weex.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.SharePlatform;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.callback.ShareCallback;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.listener.OnPositiveListener;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.ShareService;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.weex.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import app.weex.login.AgreeAuthPositiveListener;
import app.weex.login.AuthDeniedListener;
import app.weex.login.LoginSuccessListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModule extends WeexModule {

    /**
     * Holds the callback from loginApp until onActivityResult answers it; a second loginApp call
     * before the result arrives overwrites it, so only the latest caller gets the reply.
     */
    private JSCallback mCallback;
    /**
     * Set by the generated ARouter injector and may be null, in which case showAgreement shows no
     * dialog when consent is missing.
     */
    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;
    /**
     * Also injected; platfomLogin and platfomLogout return early when it is null.
     */
    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;

    /**
     * Returns the configured API domain to the script and does not check the login state.
     */
    @JSMethod
    public void getGateway(JSCallback callback) {
        WeexCallback.success(callback, BaseConfig.JIS_API, "jis接口域名");

    }

    /**
     * 检查登录后向js返回票据
     *
     * @param callback callback
     */
    @JSMethod
    public void getTicket(final JSCallback callback) {
        String userInfo = SPUtils.init("user_info").getString("userinfo", "");
        // type defaults to 1 when unset, which takes the ticket-request branch below.
        final int type = SPUtils.init("user_info").getInt("type", 1);
        if (TextUtils.isEmpty(userInfo)) {
            //检查是否登录
            WeexCallback.error(callback, "未登录");
        } else {
            //显示个人信息收集协议
            showAgreement(callback, (which, data) -> {
                //type为1时请求票据，否则直接返回该用户信息
                if (type == 1) {
                    // requestTicket reads userinfo again itself instead of using the value read
                    // here.
                    requestTicket(callback);
                } else {
                    // For any type other than 1, the raw stored string goes back as is, with no
                    // ticket request.
                    WeexCallback.success(callback, userInfo, "已登录");
                }
            });
        }

    }

    /**
     * 想js返回登录用户的信息
     *
     * @param callback callback
     */
    @JSMethod
    public void getUserInfo(final JSCallback callback) {
        String userInfo = SPUtils.init("user_info").getString("userinfo", "");
        // Same login check as getTicket, but once consent is given the stored user info is
        // returned through LoginSuccessListener instead of a ticket.
        if (TextUtils.isEmpty(userInfo)) {
            //检查是否登录
            WeexCallback.error(callback, "未登录");
        } else {
            //显示个人信息收集协议
            showAgreement(callback, new LoginSuccessListener(callback, userInfo));

        }
    }


    /**
     * 调用原生进行登录
     *
     * @param callback callback
     */
    @JSMethod()
    public void loginApp(JSCallback callback) {
        // Saved first so onActivityResult can answer this call after the login page returns; if
        // the user is already logged in, it is answered right away.
        mCallback = callback;
        String userInfo = SPUtils.init("user_info").getString("userinfo", "");
        if (!TextUtils.isEmpty(userInfo)) {
            //检查是否登录
            WeexCallback.success(mCallback, "已登录");
        } else {
            // The cast assumes the Weex instance runs inside an Activity; starting the route with
            // request code 1122 is what onActivityResult matches on.
            Activity activity = (Activity) mWXSDKInstance.getContext();
            ARouter.getInstance().build("/weex/WXLoginActivity")
                    .withString("url", BaseConfig.LOGIN_WEEX_URL)
                    .withString("title", "登录")
                    .navigation(activity, 1122);
        }
    }

    /**
     * 请求注销接口
     *
     * @param callback callback
     */
    @JSMethod()
    public void logoutApp(JSCallback callback) {
        String userInfo = SPUtils.init("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            //检查是否登录
            WeexCallback.error(callback, "未登录");
        } else {
            // The success reply is sent before ElderoUtils.LoginOut() runs.
            WeexCallback.success(callback, "注销成功");
            ElderoUtils.LoginOut();
        }
    }

    /**
     * 显示个人信息收集协议
     *
     * @param callback                  当不同意协议的时候，callback 要调用失败的回调来告诉前端，已经失败
     * @param agreeAuthPositiveListener 当同意协议的时候，直接执行下一步
     */
    private void showAgreement(final JSCallback callback, OnPositiveListener agreeAuthPositiveListener) {
        // The flag defaults to false, so the dialog is shown until consent has been stored.
        boolean agreeUserAuth = SPUtils.init("user_info").getBoolean("agreeAppAuth", false);
        //如果是同意过的，直接返回可调用的方法就行
        if (agreeUserAuth) {
            // which = 1 and null data stand in for a positive click; the listener built in
            // getTicket ignores both.
            agreeAuthPositiveListener.onClick(1, null);
        } else {
            if (agreementService != null) {
                agreementService.showAgreementTip(mWXSDKInstance.getContext(), new AuthDeniedListener(callback), new AgreeAuthPositiveListener(agreeAuthPositiveListener));
            }


        }
    }


    /**
     * 调用jis拿ticket
     *
     * @param callback callback
     */
    private void requestTicket(JSCallback callback) {
        // An empty stored value sends no request and gives the callback no reply.
        String userInfo = SPUtils.init("user_info").getString("userinfo", "");

        if (userInfo != null && !"".equals(userInfo)) {
            try {
                // Adds a proxyapp field holding the app mark to the stored user JSON; if the
                // string is not a JSON object, the exception is printed and the unmodified string
                // is sent instead.
                JSONObject object = new JSONObject(userInfo);
                object.put("proxyapp", BaseConfig.APPMARK);
                userInfo = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The current time in milliseconds is sent as uniquecode, so two requests differ
            // unless they start in the same millisecond.
            long time = System.currentTimeMillis();
            String param = userInfo;
            // The user JSON is AES-encrypted with the configured key and hex-encoded before it is
            // sent as the params form field.
            String params = EncryptUtils.encryptAES2HexString(param, BaseConfig.APPWORD, "");//加密后的params参数
            //得到ticket的入参
            HttpUtils.jpaasPost(HttpUtils.getBaseUrl(), BaseConfig.JIS_APP_ID, "generateticket", BaseConfig.DECRYPT_SECRET, BaseConfig.IS_DECRYPT_OUT)
                    .upForms("app_id", BaseConfig.APPMARK)
                    .upForms("servicename", "generateTicket")
                    .upForms("uniquecode", time)
                    .upForms("params", params)
                    .execute(new RequestCallBack<String>() {
                        // A failed request both shows a toast to the user and reports the error to
                        // the script.
                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils.showShort("请求票据接口失败");
                            WeexCallback.error(callback, "请求票据接口失败");
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {

                                // Every value becomes a string, e.g. {"code":0,"data":{"a":1}}
                                // gives code "0" and data "{\"a\":1}". A non-JSON response throws
                                // and is reported to the callback as an error.
                                Map<String, String> stringMap = jsonObject2Map(new JSONObject(response));
                                // The script receives the flattened string map, not the raw
                                // response text.
                                WeexCallback.success(callback, stringMap, "请求票据接口成功！");

                            } catch (Exception e) {
                                // Any exception, from parsing or from the success call, ends here,
                                // so the script still gets a reply.
                                e.printStackTrace();
                                WeexCallback.error(callback, "请求票据接口失败");
                            }

                        }
                    });
        }
    }


    /**
     * app拉起登录返回时，app自己会回调到这个方法。
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login page's result with RESULT_OK is handled; other request codes and a
        // cancelled login send nothing to mCallback.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {

            // userinfo is read again because it may have been written while the login page was
            // open.
            String userInfo = SPUtils.init("user_info").getString("userinfo", "");
            if (TextUtils.isEmpty(userInfo)) {
                //检查是否登录
                WeexCallback.error(mCallback, "未登录");
            } else {
                // Reuses the callback saved by loginApp, so the script that asked to log in gets
                // the ticket or user info through the agreement flow.
                getTicket(mCallback);
            }

        }
    }

    //第三方授权登录
    @JSMethod
    public void platfomLogin(String platformName, final JSCallback callback) {
        // Without the share service the method returns and the callback gets no reply.
        if (shareService == null) {
            return;
        }
        shareService.platfomLoginUser(platformName, new ShareCallback<SharePlatform>() {
            /**
             * 授权成功回调
             *
             * @param info platform
             * @param i    i
             */
            @Override
            public void onComplete(SharePlatform info, int i, HashMap<String, Object> hashMap) {
                // Only the id, name and icon from the platform info go back to the script; the
                // extra hashMap from the platform is not forwarded.
                HashMap<String, Object> returnMap = new HashMap<>();
                returnMap.put("userId", info.getUserId());
                returnMap.put("userName", info.getUserName());
                returnMap.put("userIcon", info.getUserIcon());

                // Storing the user name as userinfo makes the other methods here treat the user as
                // logged in, since they only check that the string is non-empty.
                SPUtils.init("user_info").putString("userinfo", info.getUserName());
                WeexCallback.success(callback, returnMap, "登录成功！");
            }

            /**
             * 授权取消回调
             *
             * @param info platform
             * @param i    i
             */
            @Override
            public void onCancel(SharePlatform info, int i) {
                // Cancel and error both report failure, with different messages.
                WeexCallback.error(callback, "取消登录");

            }

            /**
             * 授权异常回调
             *
             * @param info      platform
             * @param i         i
             * @param throwable throwable
             */
            @Override
            public void onError(SharePlatform info, int i, Throwable throwable) {
                WeexCallback.error(callback, "登录失败");
            }
        });
    }

    /**
     * 注销登录
     *
     * @param platformName platformName
     */
    @JSMethod
    public void platfomLogout(String platformName) {
        if (shareService == null) {
            return;
        }
        // userinfo is removed only when the platform reports a successful logout; other keys such
        // as type and agreeAppAuth stay stored.
        boolean status = shareService.platfomLogout(platformName);
        if (status) {
            SPUtils.init("user_info").remove("userinfo");
        }
    }

    /**
     * Flattens only the top level: nested objects and arrays become their JSON text through
     * String.valueOf, and JSON null becomes the string "null". A key whose get throws is printed
     * and left out.
     */
    private Map<String, String> jsonObject2Map(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        String key;
        while (iterator.hasNext()) {
            try {
                key = iterator.next();
                String s = String.valueOf(jsonObject.get(key));
                map.put(key, s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return map;
    }

}
