/*
 * A Weex module that exposes three JS-callable request methods. request parses a JSON parameter
 * string into instance fields, and postRequest decodes data and header into string maps, then
 * sends a GET or POST through RequestService on Rx schedulers. The two JPaaS methods post
 * bizcontent via HttpUtils.jpaasPost, either to the base URL or to AppConfig.MSG_URL. Each success
 * body is parsed by fastjson into a Map for WeexCallback.success. Parse and transport failures go
 * to WeexCallback.error. Because request writes the fields and postRequest reads them, the two run
 * in that order for each call.
 */
package com.eldero.android.product.config;

import com.alibaba.fastjson.JSON;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.api.RequestService;
import com.eldero.android.http.common.RxSchedulers;
import com.eldero.android.http.observer.CallbackObserver;
import com.eldero.android.weex.WeexCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取接口中转类
 */
public class RequestNewModule extends WXModule {

    /**
     * These four fields hold only the latest call's values and are overwritten by every request
     * call.
     */
    private String url;
    private String data;
    private String header;
    private String type;

    /**
     * Flattens one level: each value is stringified with String.valueOf, so {"a":1,"b":{"c":2}}
     * becomes a="1" and b="{\"c\":2}".
     */
    private Map<String, String> jsonObject2Map(JSONObject object) {
        Map<String, String> result = new HashMap<>();
        Iterator iterator = object.keys();
        while (iterator.hasNext()) {
            try {
                String key = (String) iterator.next();
                String value = String.valueOf(object.get(key));
                result.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Only a type of exactly "get" selects the GET call; any other value, including empty, sends a
     * POST.
     */
    private void postRequest(final JSCallback callback) {
        Map<String, String> dataMap = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();
        try {
            // Empty data leaves an empty map instead of failing; malformed JSON is caught below
            // and reported as a parameter error.
            if (data != null && !"".equals(data)) {
                dataMap = jsonObject2Map(new JSONObject(data));
            }
            if (header != null && !"".equals(header)) {
                headerMap = jsonObject2Map(new JSONObject(header));
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeexCallback.error(callback, "参数解析失败");
            return;
        }

        ("get".equals(type) ?HttpUtils.custom().create(RequestService.class).getRequest(headerMap,url, dataMap) :
                HttpUtils.custom().create(RequestService.class).postRequest(headerMap,url, dataMap))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new CallbackObserver<String>(new RequestCallBack<String>() {
                    // Unlike JMASRequest, the observer's message is passed through to JS
                    // unchanged.
                    @Override
                    public void onFail(int errorCode, String msg) {
                        WeexCallback.error(callback, msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The body must be a JSON object; an array or non-JSON text throws
                            // here and is reported as a failure.
                            Map<String, Object> map = JSON.parseObject(result, Map.class);
                            WeexCallback.success(callback, map, "获取数据成功");
                        } catch (Exception e) {
                            WeexCallback.error(callback, "获取数据失败");
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 通用请求方法
     */
    @JSMethod
    public void request(String param, final JSCallback callback) {

        try {
            JSONObject obj = new JSONObject(param);
            // optString returns "" for a missing key, so an absent url reaches postRequest as
            // empty text.
            url = obj.optString("url");
            if(url!=null){
                url = url.trim();
            }
            data = obj.optString("data");
            if(data!=null){
                data = data.trim();
            }
            header = obj.optString("header");
            if(header!=null){
                header = header.trim();
            }
            // type is not trimmed, so surrounding spaces make it POST.
            type = obj.optString("type");
            postRequest(callback);

        } catch (JSONException e) {
            e.printStackTrace();
            WeexCallback.error(callback, "参数解析失败");
        }

    }

    /**
     * 通用请求方法（加密）
     * param:{"appid":"111", "interfaceid":"getpush", "bizcontent": "{\"starttime\": \"2021-02-01\",\"endtime\": \"2021-02-18\"}", "decryptrsa": false}
     */
    @JSMethod
    public void requestJPaaS(String param, final JSCallback callback) {
        try {
            JSONObject obj = new JSONObject(param);
            String appid = obj.optString("appid");
            String interfaceid = obj.optString("interfaceid");
            // Concatenation yields text whether bizcontent is a string or a nested object; a
            // missing key becomes the text "null".
            String bizcontent = "" + obj.opt("bizcontent");
            // A missing decryptrsa defaults to false.
            boolean decryptrsa = obj.optBoolean("decryptrsa");

            // Posts to HttpUtils.getBaseUrl() with BaseConfig.DECRYPT_SECRET and the decryptrsa
            // flag; the response is handled the same way as in postRequest.
            HttpUtils.jpaasPost(HttpUtils.getBaseUrl(), appid, interfaceid, BaseConfig.DECRYPT_SECRET, decryptrsa).upForms(bizcontent).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Map<String, Object> map = JSON.parseObject(result, Map.class);
                        WeexCallback.success(callback, map, "获取数据成功");
                    } catch (Exception e) {
                        WeexCallback.error(callback, "获取数据失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    WeexCallback.error(callback, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            WeexCallback.error(callback, "参数解析失败");
        }
    }
    /**
     * 获取通知消息数据（加密）
     * param:{"appid":"111", "interfaceid":"getpush", "bizcontent": "{\"starttime\": \"2021-02-01\",\"endtime\": \"2021-02-18\"}", "decryptrsa": false}
     */
    @JSMethod
    public void requestMessageJPaaS(String param, final JSCallback callback) {
        try {
            JSONObject obj = new JSONObject(param);
            String appid = obj.optString("appid");
            String interfaceid = obj.optString("interfaceid");
            String bizcontent = "" + obj.opt("bizcontent");
            boolean decryptrsa = obj.optBoolean("decryptrsa");

            // Identical to requestJPaaS except that the target is AppConfig.MSG_URL.
            HttpUtils.jpaasPost(AppConfig.MSG_URL, appid, interfaceid, BaseConfig.DECRYPT_SECRET, decryptrsa).upForms(bizcontent).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Map<String, Object> map = JSON.parseObject(result, Map.class);
                        WeexCallback.success(callback, map, "获取数据成功");
                    } catch (Exception e) {
                        WeexCallback.error(callback, "获取数据失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    WeexCallback.error(callback, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            WeexCallback.error(callback, "参数解析失败");
        }
    }

}
