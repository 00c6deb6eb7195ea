/*
 * Cordova plugin offering login, logout, user-info, ticket and native-page actions. All of them
 * are keyed on the "userinfo" entry of the "user_info" preferences. execute first stores the
 * callback in a field, then checks AppConfig.userEnabled. The stored callback is the one
 * onActivityResult answers after the login activity, started with request code 1122, returns.
 * Login opens an Activity whose class is named in the app's meta-data. The ticket is fetched with
 * Retrofit from AppConfig.ticketUrl using the stored token. Most not-logged-in cases are reported
 * through success with a message, not through error.
 */
package com.eldero.android.jssdklib.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.eldero.android.complat.UtilsInit;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.platform.CacheCleaner;
import com.eldero.android.core.http.TicketService;
import com.eldero.android.core.http.RetrofitManager;
import com.eldero.android.weex.navigator.WXNavigatorModule;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cordova插件
 */

public class LoginPlugin extends CordovaPlugin{

    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) throws JSONException {
        // The field is set before any check, so the next onActivityResult replies to this call's
        // callback even when this action was not loginApp.
        this.callbackContext = callbackContext;
        // With user features off a toast is shown and true is returned, but the callback gets no
        // reply.
        if(!AppConfig.userEnabled){
            ToastUtils.show("用户相关组件未被开启");
            return true;
        }
        // These platform actions are accepted as handled but do nothing, and their callbacks get
        // no reply.
        if ("loginSinaWeibo".equals(action) || "loginQQ".equals(action) || "logoutSinaWeibo".equals(action) || "logoutQQ".equals(action)) {

            return true;
        }

        if ("loginApp".equals(action)) {
            startLogin(callbackContext);
            return true;
        }

        if ("logout".equals(action)) {
            startLogout(callbackContext);
            return true;
        }
        if ("getUserInfo".equals(action)) {
            fetchUserInfo(callbackContext);
            return true;
        }
        if ("getTicket".equals(action)) {
            fetchTicket(callbackContext);
            return true;
        }
        if ("openNative".equals(action)) {
            // getString throws JSONException when the first argument is missing, and the exception
            // leaves execute.
            openActivity(data.getString(0));
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1122 is the request code startLogin passes, so only results from that login activity
        // reach the ticket flow here.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK){
            String sp = SPUtils.getInstance("user_info").getString("userinfo","");
            if (TextUtils.isEmpty(sp)) {
                callbackContext.success("未登录");
            }else{
                fetchTicket(callbackContext);
            }
        }
    }

    private void startLogin(final CallbackContext callbackContext){
        CordovaInterface cordovaInterface = cordova;
        String sp = SPUtils.getInstance("user_info").getString("userinfo","");
        if (!TextUtils.isEmpty(sp)) {
            callbackContext.success("已登录");
        }else{
            String className = "";
            Intent intent = new Intent();
            try {
                // The login activity's class name comes from application meta-data; without a
                // bundle className stays empty, and without the key it becomes null.
                android.os.Bundle metaData = cordova.getActivity().getPackageManager().getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    className = metaData.getString("HANWEBJSSDK_LOGINCLASSMAME");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // An empty name and a null name both fall through to the not-logged-in reply, because
            // the literal's equals returns false for null and the second test catches it.
            if (!"".equals(className) && className!=null) {
                intent.setComponent(new ComponentName(cordova.getActivity().getPackageName(), className));
                // No reply is sent now; onActivityResult answers after this activity returns with
                // RESULT_OK.
                cordovaInterface.startActivityForResult(this,intent,1122);
            } else {
                callbackContext.success("未登录");
            }
        }
    }

    private void startLogout(CallbackContext callbackContext){
        String sp = SPUtils.getInstance("user_info").getString("userinfo","");
        if (TextUtils.isEmpty(sp)) {
            callbackContext.success("暂无用户登录信息");
        }else{
            // Clearing is left to CacheCleaner.clear; the reply is a success whether or not
            // anything was removed.
            CacheCleaner.clear();
            callbackContext.success("注销成功");
        }
    }

    private void fetchUserInfo(CallbackContext callbackContext){
        String sp = SPUtils.getInstance("user_info").getString("userinfo","");
        if (TextUtils.isEmpty(sp)) {
            callbackContext.success("未登录");
        }else{
            callbackContext.success(sp);
        }
    }

    private void fetchTicket(CallbackContext callbackContext){
        String sp = SPUtils.getInstance("user_info").getString("userinfo","");
        if (TextUtils.isEmpty(sp)) {
            callbackContext.success("未登录");
        }else{
            // Same rule as the Weex module: the default type 1 requests a ticket, and any other
            // type returns the stored value itself.
            int type = SPUtils.getInstance("user_info").getInt("type",1);
            if (type==1) {
                requestTicket(callbackContext);
            }else{
                callbackContext.success(sp);
            }
        }
    }

    public void requestTicket(final CallbackContext callbackContext){
        String sp = SPUtils.getInstance("user_info").getString("userinfo","");
        if(sp != null && !"".equals(sp)){
            // If the stored text is not a JSON object or has no "token" field, an empty token is
            // sent.
            String token = "";
            try {
                JSONObject jsonObject = new JSONObject(sp);
                token = jsonObject.optString("token","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is enqueued, so execute has already returned when Retrofit calls back
            // with the reply.
            RetrofitManager.intance.create(TicketService.class).getTicket(AppConfig.ticketUrl, token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit gives a null body for a non-2xx response, so that case is reported
                    // through error().
                    String body = response.body();
                    if (response.isSuccessful()) {
                        callbackContext.success(body);
                    } else {
                        callbackContext.error("请求票据接口失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A toast is shown and the callback is answered with an error.
                    ToastUtils.show("请求票据接口失败");
                    callbackContext.error("请求票据接口失败");
                }
            });
        }
    }

    private void openActivity(String params){
        try {
            WXNavigatorModule wxNavigatorModules = getNavigator();
            // Parsing runs before the null check, so malformed params throw and are only printed;
            // no callback is answered on this path.
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(params);
            if (wxNavigatorModules != null) {
                wxNavigatorModules.openActivity(cordova.getActivity(),jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取清单中配置的导航实现类实例
     */
    private WXNavigatorModule getNavigator() throws Exception {

        // The meta-data value must name a WXNavigatorModule subclass with a public no-argument
        // constructor. A new instance is created on every call.
        String mPackageName = UtilsInit.getApp().getPackageManager().getApplicationInfo(UtilsInit.getApp().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("HANWEBJSSDK_NAVIGATOR");
        // A missing meta-data key gives null here, and openActivity then does nothing.
        if (mPackageName != null) {

            // An unknown class name throws ClassNotFoundException, and a class that is not a
            // WXNavigatorModule fails the cast; openActivity catches both.
            Class cs = Class.forName(mPackageName);
            return (WXNavigatorModule) cs.newInstance();
        } else {
            return null;
        }
    }
}
