/*
 * Makes a two-step signed call. It first posts form parameters to a sign endpoint to get a
 * signature. It then adds that signature to the same parameter map and posts to a gateway
 * endpoint, giving the caller only the gateway's data string. createSigh delegates to createSighs,
 * getParams builds the shared map, and gateway mutates that map. Each failure reports a fixed
 * message with -1 or the transport's error code, and a null listener is tolerated on every path.
 */
package com.eldero.android.product.config;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：外部系统安全接入sdk
 */
public class JMASRequest {
    public static void createSigh(String appId, String interfaceId, Map<String, String> bizcontent, RequestCallBack<String> listener) {
        createSighs(appId, interfaceId, bizcontent, listener);
    }

    public static void createSighs(String appId, String interfaceId, Map<String, String> bizcontent, final RequestCallBack<String> listener) {
        // The map is final so the callback can capture it, and the same instance is later passed
        // to gateway, so both requests carry identical fields except sign.
        final Map<String, Object> params = getParams(appId, interfaceId, bizcontent);
        HttpUtils.post(AppConfig.SIGN_URL).upForms(params).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                String sign = "";
                try {
                    JSONObject jo = new JSONObject(result);
                    // A sign is taken only when success is true and a data object is present; any
                    // other response shape leaves sign empty.
                    boolean success = jo.optBoolean("success", false);
                    if (success) {
                        JSONObject data = jo.optJSONObject("data");
                        if (data != null) {
                            sign = data.optString("sign", "");
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are swallowed; sign stays empty, so control falls into the
                    // failure branch below.
                    e.printStackTrace();
                }

                if (!StringUtils.isSpace(sign)) {
                    gateway(sign, params, listener);
                } else {
                    if (listener != null) {
                        listener.onFail(-1, "网络异常，请稍后重试");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (listener != null) {
                    // The server's message is replaced by fixed text; only the error code passes
                    // through.
                    listener.onFail(errorCode, "网络异常，请稍后重试");
                }
            }
        });

    }

    private static void gateway(String sign, Map<String, Object> params, final RequestCallBack<String> listener) {
        // The sign is added only after the sign request has completed, so that request itself was
        // sent without a sign field.
        params.put("sign", sign);
        HttpUtils.post(AppConfig.GATEWAY_URL)
                .upForms(params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String data = "";
                        try {
                            JSONObject jo = new JSONObject(result);
                            String code = jo.optString("code");
                            // optString turns a numeric code into text, so both "200" and 200
                            // match here.
                            if ("200".equals(code)) {
                                data = jo.optString("data", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Even with code 200, empty or blank data is reported as a failure.
                        if (!StringUtils.isSpace(data)&&listener!=null) {
                            listener.onSuccess(data);
                        } else {
                            if (listener != null) {
                                listener.onFail(-1, "网络异常，请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (listener != null) {
                            listener.onFail(errorCode, "网络异常，请稍后重试");
                        }
                    }
                });
    }

    private static Map<String, Object> getParams(String appId, String interfaceId, Map<String, String> bizcontent) {
        // bizcontent must be non-null, since the next line calls get on it.
        String biz_content = new JSONObject(bizcontent).toString();
        String uniquecode = bizcontent.get("uniquecode");
        // A uniquecode in bizcontent is reused as the timestamp and also stays inside biz_content;
        // otherwise the current epoch milliseconds are used as decimal text.
        String timestamp = StringUtils.isEmpty(uniquecode) ? new Date().getTime() + "" : uniquecode;

        // A mutable HashMap is required because gateway later puts the sign into it.
        final Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("interface_id", interfaceId);
        params.put("version", "6.1.0");
        params.put("biz_content", biz_content);
        params.put("charset", "UTF-8");
        params.put("timestamp", timestamp);
        params.put("origin","1");
        return params;
    }
}
