/*
 * Cordova plugin that lets page scripts open a new web container or close the current one. Both
 * actions are gated by the global pagewindowEnabled flag, which the configuration's "pagewindow"
 * module sets. When the flag is off, a toast is shown and true is returned without calling the
 * callback.
 */
package com.eldero.android.jssdklib.intent;

import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WebviewUrlPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean flag = true;
        if (!AppConfig.pagewindowEnabled) {
            ToastUtils.show("页面窗口控制组件未被开启");
        } else if ("showOrHiddenNav".equals(action)) {
            // The arguments are read in the order top type, URL, title and back mode; success is
            // reported even when an empty URL opens nothing.
            openPage(args.getString(0), args.getString(1), args.getString(2), args.getString(3));
            callbackContext.success("打开新容器成功");
        } else if ("closeWebView".equals(action)) {
            cordova.getActivity().finish();
            callbackContext.success("关闭容器成功");
        } else {
            // Returning false tells Cordova that the action is unknown.
            flag = false;
        }
        return flag;
    }
    /**
     * 打开新的网页容器，url 为空时不打开
     *
     * @param top_type 导航栏显示方式
     * @param url      页面地址
     * @param title    标题
     * @param is_back  返回方式
     */
    private void openPage(String top_type,String url, String title, String is_back) {
        if (!TextUtils.isEmpty(url)) {
            WebviewActivity.start(cordova.getActivity(), url, title, is_back,top_type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
