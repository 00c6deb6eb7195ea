package com.eldero.android.product.base.column.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目与证照图片的请求；删除用户的一张证照图片，结果以 DELETE_RESULT 发出，obj 为 "true" 或 "false"
 */
public class CategoryModel {

    public static final int DELETE_RESULT = 601;

    private final Handler handler;

    public CategoryModel(Context context, Handler handler) {
        this.handler = handler;
    }

    public void deleteImage(String userId, String time) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "deletezhengzhao").upForms("userid", userId).upForms("time", time)
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                String result;
                try {
                    result = String.valueOf("200".equals(new JSONObject(data).optString("code")));
                } catch (JSONException e) {
                    result = "false";
                }
                handler.sendMessage(handler.obtainMessage(DELETE_RESULT, result));
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(DELETE_RESULT, "false"));
            }
        });
    }
}
