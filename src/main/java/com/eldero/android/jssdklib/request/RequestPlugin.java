/*
 * Cordova plugin for the "request" action. execute reads the URL, the parameter JSON and the
 * header JSON from the first three arguments into fields. sendRequest converts the JSON into
 * string maps and sends the call asynchronously through the Retrofit RequestService from
 * RetrofitManager. The response body reaches JavaScript as a JSON array, a JSON object or plain
 * text, chosen by its first non-blank character. Both results and failures are delivered through
 * callbackContext.success.
 */
package com.eldero.android.jssdklib.request;

import androidx.annotation.NonNull;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.http.RequestService;
import com.eldero.android.core.http.RetrofitManager;
import com.eldero.android.core.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestPlugin extends CordovaPlugin {

    private String requestUrl;
    private String requestParams;
    private String headerJson;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!AppConfig.REQUEST_ENABLED) {
            ToastUtils.show("网络请求组件未被开启");
            return true;
        }

        if ("request".equals(action)) {
            // All three arguments are required: getString throws JSONException when one is
            // missing, and that exception propagates out of execute.
            requestUrl = args.getString(0).trim();
            requestParams = args.getString(1).trim();
            headerJson = args.getString(2).trim();
            sendRequest(callbackContext);
        } else {
            return false;
        }
        return true;
    }

    private void sendRequest(CallbackContext callback) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        try {
            if (requestParams != null && !"".equals(requestParams)) {
                JSONObject jsonObject = new JSONObject(requestParams);
                params = jsonObjectToMap(jsonObject);
            }
            if (headerJson != null && !"".equals(headerJson)) {
                JSONObject jsonObject = new JSONObject(headerJson);
                headers = jsonObjectToMap(jsonObject);
            }
        } catch (Exception e) {
            // Malformed JSON does not stop the call. The request is sent with whatever maps were
            // built before the exception, so valid params with broken headers still sends the
            // params without headers.
            e.printStackTrace();
        }
        RequestService apiUserService = RetrofitManager.intance.create(RequestService.class);
        Call<String> call;
        //根据是否传入了header 来判断不同方法
        if (headers != null && headers.size() > 0) {
            call = apiUserService.request(headers, requestUrl, params);
        } else {
            call = apiUserService.request(requestUrl, params);
        }
        // enqueue runs the call asynchronously and execute has already returned true, so the
        // JavaScript callback completes only inside these handlers.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String data = response.body();
                    if (data == null) {     //无返回数据
                        callback.success("获取数据失败");
                    } else if (data.trim().startsWith("[")) {        //数组
                        callback.success(new JSONArray(data));
                    } else if (data.trim().startsWith("{")) {      //json{}
                        callback.success(new JSONObject(data));
                    } else {
                        callback.success(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are still sent through success, with the exception text
                    // appended to the message, and transport failures are sent the same way below.
                    callback.success("获取数据失败" + e);
                }

            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.success("获取数据失败" + t);
            }
        });

    }


    private Map<String, String> jsonObjectToMap(JSONObject jsonObject) {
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
}
