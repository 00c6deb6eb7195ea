/*
 * Loads home-page data from the gateway and reports through the handler. queryColumns answers at
 * once from the JSON array cached under COLUMNS_KEY. requestColumns fetches the columns,
 * overwrites that cache, then posts the same parsed form, so calling queryColumns before
 * requestColumns shows cached columns ahead of fresh ones. requestBlessing posts only a non-empty
 * list and otherwise stays silent. requestConfig copies the result keys into preferences and posts
 * nothing.
 */
package com.eldero.android.product.base.indexFrame.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.application.version.model.BlessingResult;
import com.eldero.android.product.config.AppConfig;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页（标签页）数据：栏目、祝福板、首页配置。结果以消息发给 handler：
 * COLUMNS（obj 为栏目列表）、COLUMNS_FAILED、BLESSING（obj 为祝福板各项）
 */
public class IndexPresenter {

    public static final int COLUMNS = 123;
    public static final int COLUMNS_FAILED = 124;
    public static final int BLESSING = 888;
    /**
     * Preference key holding the JSON array text of the last column result; queryColumns falls
     * back to "[]" when it is absent.
     */
    public static final String COLUMNS_KEY = "indexcolumns";

    private final Handler handler;

    public IndexPresenter(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * 本机保存的栏目（上次请求所得，没有时为空列表）
     */
    public void queryColumns() {
        handler.sendMessage(handler.obtainMessage(COLUMNS, parse((String) PrefsUtil.get(COLUMNS_KEY, "[]"))));
    }

    /**
     * 向网关请求栏目，存下后发出
     */
    public void requestColumns() {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "indexcolumnlist").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Only the "result" array is cached, as JSON text, so parse can read it back
                    // without unwrapping.
                    String columns = new JSONObject(data).getJSONArray("result").toString();
                    PrefsUtil.put(COLUMNS_KEY, columns);
                    handler.sendMessage(handler.obtainMessage(COLUMNS, parse(columns)));
                } catch (JSONException e) {
                    // A body with no "result" array is treated like a network failure and sends
                    // COLUMNS_FAILED. The cache stays as it was, since put comes after the lookup.
                    onFail(-1, data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendEmptyMessage(COLUMNS_FAILED);
            }
        });
    }

    /**
     * 祝福板：有内容时发出其各项
     */
    public void requestBlessing() {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "blessinglist").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                BlessingResult result;
                try {
                    result = new Gson().fromJson(data, BlessingResult.class);
                } catch (RuntimeException e) {
                    return;
                }
                if (result != null && result.getData() != null && result.getData().getList() != null
                        && !result.getData().getList().isEmpty()) {
                    // Wraps the items in a new ArrayList so the handler receives its own list
                    // object.
                    handler.sendMessage(handler.obtainMessage(BLESSING, new ArrayList<>(result.getData().getList())));
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 首页配置：网关给出的各项存入本机设置（如 subjectid）
     */
    public void requestConfig() {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "indexconfig").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject config = new JSONObject(data).getJSONObject("result");
                    // Keys go into preferences one by one, overwriting entries of the same name. A
                    // JSONException ends the loop, so keys written before it stay and later ones
                    // are skipped.
                    for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        PrefsUtil.put(key, config.getString(key));
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Builds what it can. A JSON error stops the loop and returns the entities made so far, which
     * is an empty list for unparseable text.
     */
    private static List<IndexColumnEntity> parse(String columns) {
        List<IndexColumnEntity> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(columns);
            for (int i = 0; i < array.length(); i++) {
                list.add(new IndexColumnEntity(array.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }
}
