/*
 * Exposes methods to JavaScript running in a WebView. Each method parses a flat JSON object into a
 * Bundle of string values using Gson. payWithFastPay starts the payment activity with that Bundle
 * and first builds a PayResultDispatcher, which keeps the WebView, handler and JS callback name in
 * static fields so that the later result can reach the page. Both pppayPluginFinish overloads send
 * the Bundle to QuickPayService and then finish the hosting activity. These overloads are static
 * and use the static appContext, so a bridge must be constructed before either is called.
 */
package app.pay.bridge;

import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.quickpay.ScanCodePayWebView;
import com.chinaums.pppay.quickpay.ScanCodePayWebViewActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;


import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class PayJsBridge{

    /**
     * This is static, so the most recently constructed bridge sets it for all callers. The finish
     * methods cast it to Activity.
     */
    public static Context appContext;
    public WebView webView;
    /**
     * Given to PayResultDispatcher, which posts the JS callback to this handler.
     */
    public Handler handler = null;

    public PayJsBridge(Context context, Handler handler, WebView webView) {
        super();
        PayJsBridge.appContext = context;
        this.handler = handler;
        this.webView = webView;
    }


    /**
     * 解析参数并启动支付页面
     */
    @JavascriptInterface
    public void payWithFastPay(String bundleData, String jsCallback) {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            // Malformed JSON throws JSONException here, and the catch at the end only logs it, so
            // no activity is started. Nested objects or arrays would make the Gson parse below
            // throw a Gson exception instead, which this catch does not handle.
            JSONObject jsonObject = new JSONObject(bundleData);
            GsonBuilder jsonConverter = new GsonBuilder();
            jsonConverter.serializeNulls();
            // The anonymous TypeToken subclass captures the generic type Map<String, String>, so
            // Gson yields string values.
            Type typeOfHashMap = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> newMap = (Map<String, String>) jsonConverter.create().fromJson(jsonObject.toString(), typeOfHashMap);
            Iterator iter = newMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                bundle.putString(key, newMap.get(key));
            }
            // These two keys are put after the loop, so they overwrite any keys of the same name
            // sent by the page.
            bundle.putString("bundleName", ScanCodePayWebViewActivity.bundleName);
            bundle.putString("callerAppName", ScanCodePayWebViewActivity.callerAppName);

            PluginCallbackInfo pluginCallbackInfo = new PluginCallbackInfo();
            // Keeps the page's callback name so the dispatcher can later call that function with
            // the result.
            pluginCallbackInfo.callbackName = jsCallback;
            // This cast requires the bridge's WebView to be a ScanCodePayWebView; any other
            // WebView throws ClassCastException.
            ScanCodePayWebView payWebView = (ScanCodePayWebView)this.webView;
            // The constructor stores its arguments in PayResultDispatcher's static fields. It must
            // run before the activity starts, so that onPayResult has a target.
            PayResultDispatcher dispatch = new PayResultDispatcher(appContext, this.webView, pluginCallbackInfo, bundle, this.handler);

            Intent intent = new Intent(appContext, ScanCodePayActivity.class);
            intent.putExtra("extra_args", bundle);
            // NEW_TASK lets startActivity succeed when appContext is not an Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }catch (org.json.JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 将支付结果交给后台服务并关闭页面
     */
    @JavascriptInterface
    public static void pppayPluginFinish(String bundleData) {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(bundleData);
            GsonBuilder jsonConverter = new GsonBuilder();
            jsonConverter.serializeNulls();
            Type typeOfHashMap = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> newMap = (Map<String, String>) jsonConverter.create().fromJson(jsonObject.toString(), typeOfHashMap);
            Iterator iter = newMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                bundle.putString(key, newMap.get(key));
            }

            // 将支付结果传递给后台服务
            Intent sendData = new Intent(appContext, QuickPayService.class);
            // The whole Bundle goes to the service under the "pay_result" key; the service is
            // started before the activity closes.
            sendData.putExtra("pay_result", bundle);
            appContext.startService(sendData);

            ((Activity)appContext).finish();

        }catch (org.json.JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 同上，jsCallback未使用
     */
    @JavascriptInterface
    public static void pppayPluginFinish(String bundleData, String jsCallback) {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(bundleData);
            GsonBuilder jsonConverter = new GsonBuilder();
            jsonConverter.serializeNulls();
            Type typeOfHashMap = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> newMap = (Map<String, String>) jsonConverter.create().fromJson(jsonObject.toString(), typeOfHashMap);
            Iterator iter = newMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                bundle.putString(key, newMap.get(key));
            }

            // 将支付结果传递给后台服务
            Intent sendData = new Intent(appContext, QuickPayService.class);
            sendData.putExtra("pay_result", bundle);
            appContext.startService(sendData);

            ((Activity)appContext).finish();

        }catch (org.json.JSONException e){
            e.printStackTrace();
        }
    }


}
