/*
 * Sends feedback requests with HttpUtils.jpaasPost and turns each response into a Message on the
 * handler given to the constructor. requestList posts the user id, the last id and the page size
 * to opinionlist, then parses the result array into OpinionEntity items. submit posts the content,
 * contact and user id to opinionsubmit, and the code field of the reply decides success. Each
 * callback path ends in send, so a caller sees SUBMIT_SUCCESS, LIST_LOADED or
 * AppConstants.REQUEST_FAIL as msg.what.
 */
package com.eldero.android.product.application.model.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.application.model.entity.OpinionEntity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.config.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 意见反馈的请求：取用户以往的意见（按最后一条的 id 翻页）与提交新意见，结果以消息发给 handler
 */
public class OpinionTask {

    /**
     * The value of msg.what when the server's code field is "200".
     */
    public static final int SUBMIT_SUCCESS = 1;
    /**
     * The value of msg.what when msg.obj is an ArrayList of OpinionEntity.
     */
    public static final int LIST_LOADED = 2;

    private final Handler handler;

    public OpinionTask(Context context, Handler handler) {
        this.handler = handler;
    }

    public void requestList(String lastId, int pageIndex, String userId) {
        // Paging goes by lastid, the id of the last item already shown, and pagesize is
        // AppConstants.PAGE_SIZE.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "opinionlist").upForms("userid", userId).upForms("lastid", lastId)
                .upForms("pagesize", String.valueOf(AppConstants.PAGE_SIZE)).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ArrayList<OpinionEntity> list = new ArrayList<>();
                JSONObject json;
                try {
                    json = new JSONObject(data);
                } catch (JSONException e) {
                    // A body that is not JSON goes on unchanged as msg.obj, with REQUEST_FAIL.
                    send(AppConstants.REQUEST_FAIL, data);
                    return;
                }
                // A missing or non-array result gives null here, so the loop guard yields an empty
                // list, which is still sent as LIST_LOADED.
                JSONArray array = json.optJSONArray("result");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    OpinionEntity entity = new OpinionEntity();
                    entity.setId(item.optString("id"));
                    entity.setContent(item.optString("content"));
                    entity.setTime(item.optString("time"));
                    entity.setReply(item.optString("reply"));
                    list.add(entity);
                }
                send(LIST_LOADED, list);
            }

            @Override
            public void onFail(int code, String msg) {
                send(AppConstants.REQUEST_FAIL, msg);
            }
        });
    }

    public void submit(String content, String contact, String userId) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "opinionsubmit").upForms("content", content).upForms("contact", contact)
                .upForms("userid", userId).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Because parse never throws, a non-JSON body gives an empty object, then "" from
                // optString, then REQUEST_FAIL. For example {"code":"200"} gives SUBMIT_SUCCESS
                // and {"code":"500"} gives REQUEST_FAIL. The raw body is sent in both cases.
                send("200".equals(parse(data).optString("code")) ? SUBMIT_SUCCESS : AppConstants.REQUEST_FAIL, data);
            }

            @Override
            public void onFail(int code, String msg) {
                send(AppConstants.REQUEST_FAIL, msg);
            }
        });
    }

    private static JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            // An empty object replaces bad JSON, so callers can use opt lookups without a null
            // check.
            return new JSONObject();
        }
    }

    private void send(int what, Object obj) {
        // obtainMessage sets this handler as the target, so the message is handled on the
        // handler's looper thread.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }
}
