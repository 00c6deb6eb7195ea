/*
 * Sends three promo-code requests to the JMAS app. One shared callback builder turns each reply
 * into a Bundle on a Message, and the message's what value tells the calls apart.
 */
package com.eldero.android.product.application.data.model;

import android.os.Bundle;
import android.os.Handler;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广码：查本人已填的推广码（消息 1：result、tgm）、查填了某推广码的人数（消息 4：result、count）、
 * 提交推广码与所在地区（消息 2：result、errorMsg）
 */
public class ShareCodeModel {

    private final Handler handler;

    public ShareCodeModel(Handler handler) {
        this.handler = handler;
    }

    public void queryCode(String userId) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "querytgm").upForms("userid", userId).execute(callback(1));
    }

    public void queryCount(String promoCode) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "tgmcount").upForms("tgm", promoCode).execute(callback(4));
    }

    public void submitCode(String loginName, String tgm, String cityName, String cityDistrict, String area, String userId) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "submittgm").upForms("loginname", loginName).upForms("tgm", tgm)
                .upForms("cityname", cityName).upForms("citydistrict", cityDistrict).upForms("area", area)
                .upForms("userid", userId).execute(callback(2));
    }

    private RequestCallBack<String> callback(int what) {
        return new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject result = new JSONObject(data);
                    Bundle bundle = new Bundle();
                    // Only the string "true" counts; org.json's optString also renders a JSON
                    // boolean true as "true", so both forms pass.
                    bundle.putBoolean("result", "true".equals(result.optString("result")));
                    // Every success bundle carries all four keys, and a key absent from the reply
                    // becomes "". Example: {"result":"true","tgm":"A1"} gives result true, tgm A1,
                    // and empty count and errorMsg.
                    bundle.putString("tgm", result.optString("tgm"));
                    bundle.putString("count", result.optString("count"));
                    bundle.putString("errorMsg", result.optString("message"));
                    send(what, bundle);
                } catch (JSONException e) {
                    // A non-JSON body is treated as a failure whose errorMsg is the raw body.
                    onFail(-1, data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure bundles hold only result and errorMsg, so tgm and count read as null.
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", false);
                bundle.putString("errorMsg", msg);
                send(what, bundle);
            }
        };
    }

    private void send(int what, Bundle bundle) {
        // The data travels in the Message's Bundle, not in obj.
        android.os.Message msg = handler.obtainMessage(what);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
