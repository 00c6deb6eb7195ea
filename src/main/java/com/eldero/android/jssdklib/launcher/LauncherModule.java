/*
 * Lets Weex pages check which of a set of app identifiers are installed on the device, and launch
 * one of them. Both calls answer through the page's JS callback. Each call reads the Weex
 * instance's context, and each reply is wrapped in a JsResult success or error by the private
 * helpers. The helpers send nothing when no callback was passed.
 */
package com.eldero.android.jssdklib.launcher;

import android.app.Activity;

import com.eldero.android.product.appproject.weexlib.GoTOOtherApp;
import com.eldero.android.product.utils.CommonUtils;
import com.eldero.android.utils.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Weex扩展类
 */
public class LauncherModule extends WXModule {

    @JSMethod()
    public void checkInstalledApps(String params, JSCallback callbackContext) {
        try {
            // params must be JSON array text such as ["a","b"]; any other text throws
            // JSONException and the page gets an error instead of a list.
            JSONArray jsonArray = new JSONArray(params);
            List<String > list = new ArrayList<String >();
            for (int i = 0; i < jsonArray.length(); i++) {

                // Entries are read as strings and kept in input order, so an identifier listed
                // twice and installed appears twice, and the list may be empty.
                if (CommonUtils.isInstalled(mWXSDKInstance.getContext(), jsonArray.optString(i))){
                    list.add(jsonArray.optString(i));
                }
            }
            success(list,"已安装应用",callbackContext);
        } catch (JSONException e) {
            error("参数有误",callbackContext);
            e.printStackTrace();
        }

    }

    @JSMethod()
    public void launchApp(String url, JSCallback callbackContext) {
        if (CommonUtils.isInstalled(mWXSDKInstance.getContext(), url)){
            // The context is cast to Activity, so this call needs the Weex instance to run inside
            // an Activity; the same value is passed as both identifier arguments.
            GoTOOtherApp.goToApp((Activity) mWXSDKInstance.getContext(), url, url, "");
            success("已安装",callbackContext);
        }else{
            error("未安装",callbackContext);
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
