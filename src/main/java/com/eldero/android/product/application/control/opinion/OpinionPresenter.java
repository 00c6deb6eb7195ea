/*
 * Loads opinion pages and submits new opinions through a fresh OpinionTask on each call. Replies
 * come back as Messages on the main thread and go to the attached view. The user id for each
 * request is read from UserModel at call time.
 */
package com.eldero.android.product.application.control.opinion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.complat.base.BaseNewPresenter;
import com.eldero.android.product.application.model.entity.OpinionEntity;
import com.eldero.android.product.application.model.service.OpinionTask;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.function.Consumer;

/**
 * 意见反馈：取第一页或下一页（以最后一条的 id 为游标）、提交意见，经 OpinionTask 请求，结果交给页面
 */
public class OpinionPresenter extends BaseNewPresenter<OpinionContract.OpinionView> {

    public void requestRefreshList() {
        requestList("", 1);
    }

    public void requestMoreList(String lastId) {
        requestList(lastId, 2);
    }

    /**
     * The cast is unchecked because OpinionTask delivers rows as a plain Object in msg.obj. The
     * captured pageIndex decides where results go: 1 (refresh) replaces the list, 2 (more) appends
     * to it.
     */
    @SuppressWarnings("unchecked")
    private void requestList(String lastId, int pageIndex) {
        task(msg -> {
            if (msg.what == OpinionTask.LIST_LOADED) {
                if (pageIndex == 1) {
                    view.showOpinionList((List<OpinionEntity>) msg.obj);
                } else {
                    view.appendOpinionList((List<OpinionEntity>) msg.obj);
                }
            } else if (pageIndex == 1) {
                view.onLoadComplete();
            } else {
                view.onLoadFailed();
            }
        }).requestList(lastId, pageIndex, userId());
    }

    public void submitOpinion(String content, String contact) {
        task(msg -> {
            // Example: an obj of {"message":"ok"} gives "ok", while plain text such as timeout
            // fails to parse and is kept as it is.
            String message = String.valueOf(msg.obj);
            try {
                message = new JSONObject(message).optString("message", message);
            } catch (JSONException e) {
                // msg.obj is the failure text itself
            }
            if (msg.what == OpinionTask.SUBMIT_SUCCESS) {
                view.onSubmitSuccess(message);
            } else {
                view.onSubmitFailed(message);
            }
        }).submit(content, contact, userId());
    }

    private String userId() {
        // The view must be a Context for this cast to work. With no logged-in user, an empty id is
        // sent.
        UserInfo user = new UserModel((Context) view, null).getUserInfo();
        return user == null ? "" : user.getUserId();
    }

    /** An answer that arrives after the screen is gone is dropped. */
    private OpinionTask task(Consumer<Message> result) {
        // Returning true marks each message as handled by this callback.
        return new OpinionTask((Context) view, new Handler(Looper.getMainLooper(), msg -> {
            if (view != null) {
                result.accept(msg);
            }
            return true;
        }));
    }
}
