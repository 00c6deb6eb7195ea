/*
 * Handles the response of a token check by parsing it as JSON and comparing its "token" field with
 * the token given at construction, then reporting to the wrapped callBack. An empty or missing
 * token instead opens RealNameAuthenticationActivity with the response's methodCode, and callBack
 * is not called.
 */
package com.eldero.android.product.utils;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验认证返回的token与当前登录token是否一致
 */
public class TokenVerifyCallBack extends RequestCallBack<String> {
    public final RequestCallBack<JSONObject> midRequestCallBack;
    public final RequestCallBack callBack;
    public final Activity activity;
    public final String token;

    public TokenVerifyCallBack(RequestCallBack<JSONObject> midRequestCallBack, String token, RequestCallBack callBack, Activity activity) {
        this.midRequestCallBack = midRequestCallBack;
        this.token = token;
        this.callBack = callBack;
        this.activity = activity;
    }


    @Override
    public void onFail(int error, String result) {
        // Every request failure maps to code 1 with a fixed message, and the incoming error and
        // result are dropped.
        this.callBack.onFail(1, "网络异常");
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // The "" default sends a missing token down the same path as an empty one.
            if (StringUtils.isEmpty(object.optString("token", ""))) {
                // The activity must be non-null here, since it is both the Intent context and the
                // launcher.
                Intent intent = new Intent(this.activity, RealNameAuthenticationActivity.class);
                intent.putExtra("fromType", "identityAuth");
                intent.putExtra("methodCode", object.optString("methodCode", ""));
                this.activity.startActivity(intent);
                return;
            } else if (object.optString("token").equals(this.token)) {
                // On a match, success is reported with an empty JSONObject rather than the parsed
                // response.
                this.callBack.onSuccess(new JSONObject());
            } else {
                this.callBack.onFail(1, "登录账号不一致");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that is not valid JSON also fails with code 1.
            this.callBack.onFail(1, "数据解析异常");
        }
    }
}
