/*
 * Weex module that runs an HTTP request described by a JSON string from JavaScript. request parses
 * url, data, header and type into fields. postRequest reads those fields synchronously, turns data
 * and header into string maps, and picks a GET or POST call on RequestService. It reports the
 * response or the failure to the JavaScript callback through JsResult.
 */
package com.eldero.android.jssdklib.request;

import com.alibaba.fastjson.JSON;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.api.RequestService;
import com.eldero.android.utils.JsResult;
import com.eldero.android.http.common.RxSchedulers;
import com.eldero.android.http.observer.CallbackObserver;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求组件
 */

public class RequestModule extends WXModule {
    private String url;
    private String data;
    private String type;
    private String header;

    @JSMethod
    public void request(String message, JSCallback jsCallback) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // url is required, because getString throws when it is missing, which ends in the
            // parameter error. data, header and type fall back to empty strings through optString.
            url = jsonObject.getString("url").trim();
            data = jsonObject.optString("data").trim();
            header = jsonObject.optString("header").trim();
            // type is not trimmed or lowercased, so only the exact value "get" selects GET; "GET"
            // or " get" send a POST.
            type = jsonObject.optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
            error("请求参数错误", jsCallback);
            return;
        }
        postRequest(jsCallback);
    }

    private void postRequest(JSCallback jsCallback) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        try {
            // An empty data or header string leaves its map empty, while invalid JSON in either
            // one stops the request with a parameter error before any network call.
            if (data != null && !"".equals(data)) {
                JSONObject jsonObject = new JSONObject(data);
                params = jsonObject2Map(jsonObject);
            }
            if (header != null && !"".equals(header)) {
                JSONObject jsonObject = new JSONObject(header);
                headers = jsonObject2Map(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error("请求参数错误", jsCallback);
            return;
        }
        Map<String, String> finalHeaders = headers;
        Map<String, String> finalParams = params;
        //默认为post请求
        Observable<String> observable;
        if ("get".equals(type)) {
            observable = HttpUtils.custom().create(RequestService.class).getRequest(finalHeaders, url, finalParams);
        } else {
            observable = HttpUtils.custom().create(RequestService.class).postRequest(finalHeaders, url, finalParams);
        }
        observable.compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new CallbackObserver<>(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String o) {
                        //success
                        if (o == null) {
                            error("获取数据失败", jsCallback);
                        } else {
                            try {
                                //需要根据后台数据是数组还是{}来判断返回数据
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(o);
                                success(jsonObject, "获取数据成功", jsCallback);
                            } catch (com.alibaba.fastjson.JSONException e) {
                                success(o, "获取数据成功", jsCallback);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        //error
                        error(msg, jsCallback);
                    }
                }));

    }

    /**
     * jsonobject转为map
     */
    private Map<String, String> jsonObject2Map(JSONObject jsonObject) {
        // Each value is turned into a string with String.valueOf, so a nested object becomes its
        // JSON text, 3 becomes "3" and JSON null becomes "null".
        Map<String, String> result = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                Object object = jsonObject.get(key);
                result.put(key, String.valueOf(object));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 错误回调
     */
    private void error(String msg, JSCallback jsCallback) {
        // Both helpers drop the result silently when no callback was passed.
        if (jsCallback != null) {
            jsCallback.invoke(JsResult.error(msg));
        }
    }

    /**
     * 成功回调
     */
    private void success(Object data, String msg, JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(JsResult.success(data, msg));
        }
    }


}
