/*
 * Wraps several JMAS and JMPORTAL form POSTs whose replies are parsed with fastjson and posted to
 * one handler. The subscription list is also written to SharedPreferences under the user's id, so
 * getServices works offline and requestServices always answers from that cache. changeSubscription
 * also restores the caller's button and spinner before it reports.
 */
package com.eldero.android.product.application.data.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.base.infolist.model.ResourceEntityLoader;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.utils.InfoListParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订阅的服务：requestServices 向后台取回并按用户缓存在本机，再以消息 121 发出 List<ColumnEntity>；
 * getServices 读本机缓存；旧版轻应用详情页的详情（APP_DETAIL）、订阅与取消（SUBSCRIBE_RESULT，arg1 为请求的类型）
 * 与相关资讯（ResourceEntityLoader.INFO_LIST），失败为 REQUEST_FAIL 带提示
 */
public class ServiceCacheModel {

    public static final int SERVICES = 121;
    public static final int APP_DETAIL = 122;
    public static final int SUBSCRIBE_RESULT = 123;
    public static final int REQUEST_FAIL = 124;

    private final Handler handler;
    /**
     * One private preferences file: each key is a user id, and each value is a JSON array string
     * of ColumnEntity.
     */
    private final SharedPreferences cache;

    public ServiceCacheModel(Context context, Handler handler) {
        this.handler = handler;
        this.cache = context.getSharedPreferences("service_cache", Context.MODE_PRIVATE);
    }

    public List<ColumnEntity> getServices(String userId) {
        // The default "[]" gives an empty list for a user never cached. The result is a new
        // ArrayList, so callers may change it.
        return new ArrayList<>(JSON.parseArray(cache.getString(userId, "[]"), ColumnEntity.class));
    }

    public void requestServices(String userId) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "mysubscribelist").upForms("userid", userId)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject result = JSON.parseObject(data);
                        // A reply with no resource array stores "[]", which wipes the previous
                        // cache for this user.
                        String list = result == null || result.getJSONArray("resource") == null ? "[]" : result.getJSONArray("resource").toJSONString();
                        // apply writes to disk later but updates the in-memory value at once, so
                        // getServices on the next line already sees it.
                        cache.edit().putString(userId, list).apply();
                        handler.sendMessage(handler.obtainMessage(SERVICES, getServices(userId)));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the handler still gets SERVICES with whatever was cached
                        // before, so callers receive the same message either way.
                        handler.sendMessage(handler.obtainMessage(SERVICES, getServices(userId)));
                    }
                });
    }

    /** 轻应用的详情（jmas 的 catedetail），答复 resource 中的栏目 */
    public void requestAppDetail(String appId, String userId, String from) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "catedetail").upForms("appid", appId).upForms("userid", userId).upForms("from", from)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject result = JSON.parseObject(data);
                        // A null parse result is reported as REQUEST_FAIL, with the raw body as
                        // obj.
                        if (result == null) {
                            handler.sendMessage(handler.obtainMessage(REQUEST_FAIL, data));
                            return;
                        }
                        handler.sendMessage(handler.obtainMessage(APP_DETAIL, JSON.parseArray(result.getString("resource"), ColumnEntity.class)));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.sendMessage(handler.obtainMessage(REQUEST_FAIL, msg));
                    }
                });
    }

    /** 订阅（type 0）或取消（type 1）一个轻应用（jmas 的 myaddcates）；答复到后按钮回来、转圈隐去 */
    public void changeSubscription(ColumnEntity entity, String resourceId, String userId, int type, int subType, TextView subView, ProgressBar progressBar) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "myaddcates").upForms("cateid", resourceId).upForms("ename", entity.getEname())
                .upForms("userid", userId).upForms("type", String.valueOf(type))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // obtainMessage(what, arg1, arg2) puts type in arg1 and subType in arg2.
                        // subType is never sent to the server, only echoed back.
                        done(handler.obtainMessage(SUBSCRIBE_RESULT, type, subType));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        done(handler.obtainMessage(REQUEST_FAIL, msg));
                    }

                    // Views are restored before the message is sent, on both success and failure,
                    // so the button does not stay hidden after a reply.
                    private void done(Message msg) {
                        subView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        handler.sendMessage(msg);
                    }
                });
    }

    /** 轻应用的相关资讯（jmportal 的 infolist），以 Bundle 的 infolist 交出 */
    public void requestInfoList(String resourceId, String userId, String webId) {
        // Posts to the JMPORTAL app id, unlike the other requests in this class.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "infolist").upForms("resourceid", resourceId).upForms("userid", userId)
                .upForms("webid", webId)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ArrayList<ListEntity> list = new ArrayList<>();
                        JSONObject result = JSON.parseObject(data);
                        com.alibaba.fastjson.JSONArray rows = result == null ? null : result.getJSONArray("resource");
                        for (int i = 0; rows != null && i < rows.size(); i++) {
                            // Each row goes through InfoListParser, then to a JSON string and back
                            // again, which maps the parser's output onto ListEntity by field name.
                            list.add(JSON.parseObject(JSON.toJSONString(InfoListParser.parserInfodetail(rows.getJSONObject(i))), ListEntity.class));
                        }
                        Bundle bundle = new Bundle();
                        // putSerializable needs a Serializable value, which ArrayList is. An empty
                        // list is sent when the rows are missing.
                        bundle.putSerializable("infolist", list);
                        Message msg = handler.obtainMessage(ResourceEntityLoader.INFO_LIST);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failure uses this class's REQUEST_FAIL, not a code from
                        // ResourceEntityLoader.
                        handler.sendMessage(handler.obtainMessage(REQUEST_FAIL, msg));
                    }
                });
    }
}
