/*
 * Gives Weex pages login, logout, user-info and ticket calls. They are built around one stored
 * value, the "userinfo" entry of the "user_info" preferences; an empty value means logged out.
 * Third-party login goes through ShareSDK and stores the platform user name in that entry.
 * loginApp opens a Weex login page and keeps its callback in mCallback. onActivityResult answers
 * that callback when request code 1122 returns RESULT_OK. Ticket requests read a "type" flag: type
 * 1, also the default, posts the stored value to a "generateTicket" request, while any other type
 * returns the stored value directly.
 */
package com.eldero.android.jssdklib.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.platform.CacheCleaner;
import com.eldero.android.utils.JsResult;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Weex扩展类
 */
public class LoginModule extends WXModule {

    /**
     * Holds the callback of the latest loginApp call, and each call replaces it; before any
     * loginApp call it is null, so replies from onActivityResult are dropped.
     */
    private JSCallback mCallback;

    @JSMethod()
    public void platfomLogin(String platfom, final JSCallback callbackContext) {
        Platform platform = ShareSDK.getPlatform(platfom);
        if(platform != null){
            // An existing valid authorization is removed first, so each login asks the platform to
            // authorize again instead of reusing the old account.
            if(platform.isAuthValid()){
                platform.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
            }
            platform.SSOSetting(false);
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    error("登录失败",callbackContext);
                }

                @Override
                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2){
                    Map<String,String> userinfo = new HashMap<>();
                    userinfo.put("userId",arg0.getDb().getUserId());
                    userinfo.put("userName",arg0.getDb().getUserName());
                    userinfo.put("userIcon",arg0.getDb().getUserIcon());
                    // Only the user name is persisted, while the callback receives id, name and
                    // icon; this stored name is what the other methods test for emptiness.
                    SPUtils.getInstance("user_info").put("userinfo",arg0.getDb().getUserName());
                    success(userinfo,"登录成功！",callbackContext);
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                    error("取消登录",callbackContext);
                }
            });
            // authorize returns at once and the outcome arrives later through one of the three
            // listener methods; if getPlatform returned null, the callback is never invoked.
            platform.authorize();
        }
    }

    @JSMethod()
    public void platfomLogout(String platfom) {
        Platform platform = ShareSDK.getPlatform(platfom);
        if(platform != null){
            if(platform.isAuthValid()){
                platform.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
                // The stored value is removed only when the platform still held a valid
                // authorization; otherwise local login state is left as it is.
                SPUtils.getInstance("user_info").remove("userinfo");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored value is read again here, so an empty entry ends in an error on mCallback and
        // a non-empty one runs the ticket flow for it.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK){
            String sp = SPUtils.getInstance("user_info").getString("userinfo","");
            if (TextUtils.isEmpty(sp)) {
                error("未登录",mCallback);
            }else{
                getTicket(mCallback);
            }
        }
    }


    @JSMethod()
    public void loginApp(JSCallback callbackContext) {
        mCallback = callbackContext;
        Activity activity = (Activity) mWXSDKInstance.getContext();

        // A stored value answers at once; otherwise a login page is opened from the configured
        // Weex bundle base URL plus the login path, and no reply is sent now.
        String s = SPUtils.getInstance("user_info").getString("userinfo", "");
        if (!TextUtils.isEmpty(s)) {
            success("已登录", callbackContext);
        }else{
            WXPageActivity.open(activity, SPUtils.getInstance().getString("weexBundleUrl") + "views/login/index.js?thirdlogin=true", "用户登录");


        }


    }

    @JSMethod()
    public void logoutApp(JSCallback callbackContext) {
        String s = SPUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(s)) {
            error("未登录", callbackContext);
        }else{
            // Clearing is left to CacheCleaner.clear; this method itself does not remove the
            // "userinfo" entry.
            CacheCleaner.clear();
            success("注销成功", callbackContext);
        }

    }

    @JSMethod()
    public void getUserInfo(JSCallback callbackContext) {
        String s = SPUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(s)) {
            error("未登录", callbackContext);
        }else{
            success(s,"已登录",callbackContext);
        }
    }

    @JSMethod()
    public void getTicket(JSCallback callbackContext) {
        String s = SPUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(s)) {
            error("未登录", callbackContext);
        }else{
            // Example: with no "type" stored the default 1 applies and a logged-in user gets the
            // ticket request; with type 2 the stored value itself comes back.
            int type = SPUtils.getInstance("user_info").getInt("type",1);
            if (type==1) {
                try {
                    requestTicket(callbackContext);
                }catch (Exception e){
                    e.printStackTrace();
                    error("请求票据接口失败", callbackContext);
                }

            }else{
                success(s,"已登录",callbackContext);
            }
        }

    }

    private void requestTicket(final JSCallback callbackContext) throws Exception {
        String sp = SPUtils.getInstance("user_info").getString("userinfo","");
        if(sp != null && !"".equals(sp)){
            // The stored text is parsed as a JSON object, a "proxyapp" field is added, and the
            // result is sent as the request body text.
            JSONObject jsonObject = new JSONObject(sp);
            jsonObject.put("proxyapp","jis");
            CacheCleaner.request("generateTicket", jsonObject.toString(),true).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    // The response text is parsed with fastjson and returned as the data object of
                    // the success reply.
                    com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSON.parseObject(response);
                    success(resultJson,"请求票据接口成功！",callbackContext);
                }

                @Override
                public void onFail(int code, String msg) {
                    // On failure a toast appears and the callback gets an error.
                    ToastUtils.show("请求票据接口失败");
                    error("请求票据接口失败", callbackContext);
                }
            });
        }
    }
    private void success(Object data, String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(data, message));
        }
    }

    private void success(String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(message));
        }
    }
    private void error(String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error(message));
        }
    }
}
