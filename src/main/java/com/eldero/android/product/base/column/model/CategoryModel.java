package com.eldero.android.product.base.column.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目与证照图片的请求；删除用户的一张证照图片，结果以 DELETE_RESULT 发出，obj 为 "true" 或 "false"
 */
public class CategoryModel {

    public static final int DELETE_RESULT = 601;

    private final Handler handler;
    private final SharedPreferences columns;

    public CategoryModel(Context context, Handler handler) {
        this.handler = handler;
        this.columns = context.getSharedPreferences("column_cache", Context.MODE_PRIVATE);
    }

    /**
     * 本机缓存的栏目（上级栏目 parId、资源 resId 下的子栏目），没有缓存时为空表
     */
    public List<ColumnEntity> getColumns(String parId, String resId) {
        return new ArrayList<>(JSON.parseArray(columns.getString(parId + "_" + resId, "[]"), ColumnEntity.class));
    }

    /**
     * 本机缓存的某栏目（按栏目 id）的子栏目，没有缓存时为空表
     */
    public List<ColumnEntity> getChildColumns(int columnId) {
        return new ArrayList<>(JSON.parseArray(columns.getString("children_" + columnId, "[]"), ColumnEntity.class));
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
