/*
 * Cordova plugin that gives web pages login, logout, user-info, ticket and gateway actions. Every
 * action except the gateway one works from the "userinfo" string in the "user_info" preferences.
 * execute stores the callback, injects the routed services through ARouter, then dispatches by
 * action name. The user-info and ticket reads go through showAgreement, which runs the given
 * continuation at once when "agreeAppAuth" is set, or otherwise asks the agreement service to show
 * a prompt. Login opens a separate activity and finishes in onActivityResult, which uses the
 * stored mCallbackContext to continue with the ticket flow.
 */
package com.eldero.android.jssdk.login;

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
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.listener.OnPositiveListener;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.ShareService;

import app.auth.click.AuthAcceptListener;
import app.auth.click.AuthAgreeListener;
import app.auth.click.AuthDenyListener;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends CordovaPlugin {


    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;

    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;

    /**
     * Holds the callback of the most recent execute call. onActivityResult answers through it, so
     * an action issued before the login activity returns replaces the context that receives the
     * login result.
     */
    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        // When the user feature is off, every action, known or not, is reported as handled and a
        // toast is shown, but the page's callback is not answered.
        if (!JssdkConfig.GOT_USER_PLUGIN) {
            ToastUtils.showShort("用户相关组件未被开启");
            return true;
        }
        // Injection runs on every call so that both services are looked up before any handler uses
        // them. showAgreement checks agreementService for null before using it.
        ARouter.getInstance().inject(this);

        if ("loginSinaWeibo".equals(action)) {
            return true;
        } else if ("loginQQ".equals(action)) {
            return true;
        } else if ("logoutSinaWeibo".equals(action)) {
            return true;
        } else if ("logoutQQ".equals(action)) {
            return true;
        } else if ("loginApp".equals(action)) {
            loginMyApp(callbackContext);
            return true;
        } else if ("logout".equals(action)) {
            logoutMyApp(callbackContext);
            return true;
        } else if ("getUserInfo".equals(action)) {
            getUserInfo(callbackContext);
            return true;
        } else if ("getTicket".equals(action)) {
            getUserTicket(callbackContext);
            return true;
        } else if ("getGateway".equals(action)) {
            getGateway(callbackContext);
            return true;
        }
        // Returning false makes Cordova report the action as invalid to the page.
        return false;
    }

    private void getGateway(CallbackContext callbackContext) {
        if (callbackContext != null) {
            // Returns the configured API base value as it is, with no login or agreement check.
            callbackContext.success(BaseConfig.JIS_API);
        }
    }


    /**
     * Sends the stored user info, with proxyapp added, as AES hex to generateTicket. Success or
     * failure is reported to the page; a failure also shows a toast.
     */
    private void getTicket(CallbackContext callbackContext) {
        //请求接口 获取票据
        SPUtils spUtils = SPUtils.init("user_info");
        // Without stored user info the method returns quietly and the page's callback is not
        // answered.
        String user = spUtils.getString("userinfo", "");
        if (user == null || "".equals(user)) {
            return;
        }
        // If the stored text is not valid JSON, the exception is only logged and the original
        // string is encrypted without proxyapp.
        try {
            JSONObject jsonObject = new JSONObject(user);
            jsonObject.put("proxyapp", BaseConfig.APPMARK);
            user = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The current time in milliseconds is sent as the uniquecode form field.
        long uniqueCode = System.currentTimeMillis();
        // The lowercased service name goes to jpaasPost, while the servicename form field keeps
        // the original mixed case.
        String name = "generateTicket".toLowerCase();
        //进行加密处理
        String params = EncryptUtils.encryptAES2HexString(user, BaseConfig.APPWORD, "");
        HttpUtils.jpaasPost(HttpUtils.getBaseUrl(), BaseConfig.JIS_APP_ID, name, BaseConfig.DECRYPT_SECRET, BaseConfig.IS_DECRYPT_OUT)
                .upForms("app_id", BaseConfig.APPMARK)
                .upForms("servicename", "generateTicket")
                .upForms("uniquecode", uniqueCode)
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String error) {
                        ToastUtils.showShort("请求票据接口失败");
                        if (callbackContext != null) {
                            callbackContext.error("请求票据接口失败");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callbackContext != null) {
                            // The server's response text is passed to the page unparsed as the
                            // success payload.
                            callbackContext.success(result);
                        }
                    }
                });


    }

    /**
     * 获取用户基本信息
     */
    private void getUserInfo(CallbackContext callbackContext) {
        SPUtils spUtils = SPUtils.init("user_info");
        String userinfo = spUtils.getString("userinfo", "");
        // A missing or empty entry is answered with a success carrying a not-logged-in message,
        // not an error, so pages must check the text.
        if (TextUtils.isEmpty(userinfo)) {
            callbackContext.success("未登录");
            return;
        }
        showAgreement(callbackContext, new AuthAcceptListener(callbackContext, userinfo));
    }

    /**
     * 获取用户票据，type 为 1 时请求票据接口，否则直接返回用户信息
     */
    private void getUserTicket(CallbackContext callbackContext) {

        SPUtils spUtils = SPUtils.init("user_info");
        String userinfo = spUtils.getString("userinfo", "");
        // type defaults to 1, so when no type is stored the server ticket path is taken.
        int type = spUtils.getInt("type", 1);
        if (TextUtils.isEmpty(userinfo)) {
            callbackContext.success("未登录");
            return;
        }
        // Runs only once agreement is known. A type of 1 requests a server ticket through
        // getTicket, and any other value returns the stored user info string directly.
        showAgreement(callbackContext, (item, dialog) -> {
            if (type == 1) {
                getTicket(callbackContext);
            } else {
                callbackContext.success(userinfo);
            }
        });

    }

    /**
     * 登录
     */
    private void loginMyApp(CallbackContext callbackContext) {
        SPUtils spUtils = SPUtils.init("user_info");
        String userinfo = spUtils.getString("userinfo", "");
        // A user who is already logged in gets success at once, and no login screen is opened.
        if (!TextUtils.isEmpty(userinfo)) {
            callbackContext.success("已登录");
            return;
        }

        // Request code 1122 must match the check in onActivityResult, which gives the answer for
        // this call; Cordova hands the result to the plugin set as its result callback.
        cordova.setActivityResultCallback(this);
        ARouter.getInstance().build("/weex/WXLoginActivity")
                .withString("url", BaseConfig.LOGIN_WEEX_URL)
                .withString("title", "登录")
                .navigation(cordova.getActivity(), 1122);
    }

    /**
     * 注销
     */
    private void logoutMyApp(CallbackContext callbackContext) {
        SPUtils spUtils = SPUtils.init("user_info");
        String userinfo = spUtils.getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            // Logging out with no stored user info still answers with success, just with a
            // different message.
            callbackContext.success("暂无用户登录信息");
            return;
        }
        // Clearing the session is left to ElderoUtils.LoginOut, and success is sent as soon as it
        // returns.
        ElderoUtils.LoginOut();
        callbackContext.success("注销成功");
    }

    /**
     * 登录第三方平台
     */
    private void platfomLogin(String shareType, CallbackContext callbackContext) {
        if (shareService == null) {
            return;
        }
        shareService.platfomLoginUser(shareType, new ShareCallback<SharePlatform>() {
            @Override
            public void onComplete(SharePlatform share, int action, HashMap<String, Object> res) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("userId", share.getUserId());
                    obj.put("userName", share.getUserName());
                    obj.put("userIcon", share.getUserIcon());
                    SPUtils.init("user_info").putString("userinfo", share.getUserName());
                    callbackContext.success(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(SharePlatform share, int action, Throwable error) {
                callbackContext.error("登录失败");
            }

            @Override
            public void onCancel(SharePlatform share, int action) {
                callbackContext.error("取消登录");
            }
        });
    }

    /**
     * 登出第三方平台
     */
    private void platfomLogout(String shareType) {
        if (shareService == null) {
            return;
        }
        boolean logout = shareService.platfomLogout(shareType);
        if (logout) {
            SPUtils.init("user_info").remove("userinfo");
        }
    }


    /**
     * 展示用户协议
     */
    private void showAgreement(final CallbackContext callbackContext, final OnPositiveListener listener) {
        SPUtils spUtils = SPUtils.init("user_info");
        // With agreement already recorded, the listener runs synchronously with index 1 and a null
        // dialog, so continuations must not use the dialog argument.
        if (spUtils.getBoolean("agreeAppAuth", false)) {
            listener.onClick(1, null);
            return;
        }
        // If the agreement service could not be injected, no prompt is shown and the page receives
        // no answer.
        if (agreementService != null) {
            agreementService.showAgreementTip(cordova.getActivity(), new AuthDenyListener(callbackContext), new AuthAgreeListener(listener));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and cancelled or failed logins are ignored, which leaves the stored
        // callback unanswered.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
            SPUtils spUtils = SPUtils.init("user_info");
            String userinfo = spUtils.getString("userinfo", "");
            // The login activity can return OK without storing user info; that case gets the
            // not-logged-in message instead of starting the ticket flow.
            if (TextUtils.isEmpty(userinfo)) {
                mCallbackContext.success("未登录");
            } else {
                // Goes through the same agreement gate and type check as the getTicket action.
                getUserTicket(mCallbackContext);
            }
        }
    }
}
