/*
 * Serves as a base for text-response callbacks that record the outcome in a shared ApiResponse
 * instead of branching. The body is read as a string. handleResponse logs it and copies code and
 * msg, while onError sets code "-1" with a network message and shows it in a dialog. Subclasses
 * decide when to call handleResponse and read the ApiResponse afterwards.
 */
package com.fenvero.gnsmrzsdk.http.callback;

import android.app.Activity;

import com.fenvero.gnsmrzsdk.util.AppLogger;
import com.fenvero.gnsmrzsdk.util.DialogHelper;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文本应答：handleResponse 把应答的 code、msg 写入 ApiResponse；请求失败时结果码为 "-1"
 */
@SuppressWarnings("rawtypes")
public abstract class HttpCallback extends Callback {
    private final Activity activity;
    private final ApiResponse apiResponse;
    private final String name;

    public HttpCallback(Activity activity, ApiResponse apiResponse, String name) {
        this.activity = activity;
        this.apiResponse = apiResponse;
        this.name = name;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Response response, Exception e, int id) {
        apiResponse.code = "-1";
        apiResponse.message = "网络异常，请稍后重试";
        // The callback's name doubles as the dialog title.
        showMessage(apiResponse.message, name);
    }

    public void handleResponse(String response, int id) {
        AppLogger.log(name, response);
        try {
            JSONObject json = new JSONObject(response);
            // Missing keys give empty strings, so an empty code means the server sent none, which
            // differs from the "-1" set for local failures.
            apiResponse.code = json.optString("code");
            apiResponse.message = json.optString("msg");
        } catch (Exception e) {
            apiResponse.code = "-1";
            apiResponse.message = "应答解析失败";
        }
    }

    public void showMessage(String message, String title) {
        DialogHelper.show(activity, message, title);
    }
}
