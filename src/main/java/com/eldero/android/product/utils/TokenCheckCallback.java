/*
 * Checks a token reply. If the reply JSON's "token" is non-empty, it must equal the expected
 * token, and callBack receives either success with an empty JSONObject or failure code 1. If there
 * is no token, it opens RealNameAuthenticationActivity instead, passing the reply's methodCode,
 * and callBack is not called.
 */
package com.eldero.android.product.utils;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenCheckCallback extends RequestCallBack<String> {
    public final RequestCallBack<JSONObject> outer;
    public final String token;
    public final RequestCallBack callBack;
    public final Activity activity;

    public TokenCheckCallback(RequestCallBack<JSONObject> outer, String token, RequestCallBack callBack, Activity activity) {
        this.outer = outer;
        this.token = token;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resultJson) {
        try {
            JSONObject resultJo = new JSONObject(resultJson);
            // optString with a "" default sends a missing or empty token to the activity branch.
            if(!com.eldero.android.complat.StringUtils.isEmpty(resultJo.optString("token", ""))) {
                if(resultJo.optString("token").equals(this.token)) {
                    this.callBack.onSuccess(new JSONObject());
                } else {
                    // A different token fails with an account-mismatch message.
                    this.callBack.onFail(1, "登录账号不一致");
                }
            } else {
                Intent intent = new Intent(this.activity, RealNameAuthenticationActivity.class);
                intent.putExtra("fromType", "identityAuth");
                intent.putExtra("methodCode", resultJo.optString("methodCode", ""));
                this.activity.startActivity(intent);
            }
        } catch (JSONException e) {
            // Malformed JSON and request failures both report code 1 with a network-error text.
            e.printStackTrace();
            this.callBack.onFail(1, "网络异常");
        }
    }

    @Override
    public void onFail(int i, String s) {
        this.callBack.onFail(1, "网络异常");
    }
}
