/*
 * Each method sends its arguments through HttpUtils.jpaasPost under BaseConfig.JMPORTAL_APP_ID,
 * one form field per argument. It wraps the caller's typed callback in a String callback. On
 * success that wrapper parses the raw JSON reply into the type the caller expects. Failures pass
 * through with their code and message unchanged.
 */
package com.eldero.android.comment;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.CommentBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.service.CommentService;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Article comments at the jmportal gateway: "commentlist" pages after a comment id, "commentadd" writes one.
 * Parameters are named as the callers pass them (titleid, resourceid, ...).
 */
@Route(path = "/comment/CommentModel")
public class CommentModel implements CommentService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void requestComment(String titleid, String resourceid, String content, String name, String loginname, String userid,
                               RequestCallBack<String> callback) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "commentadd").upForms("titleid", titleid).upForms("resourceid", resourceid)
                .upForms("content", content).upForms("name", name).upForms("loginname", loginname).upForms("userid", userid)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Only the result field is passed on, as a string; CommentPresenter treats
                        // "true" as posted and any other value as awaiting review.
                        callback.onSuccess(JSON.parseObject(data).getString("result"));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }

    @Override
    public void requestCommentList(String titleid, String resourceid, String commentid, String userid, String pagetype,
                                   RequestCallBack<List<CommentBean>> callback) {
        // commentid and pagetype select the page: CommentPresenter sends an empty commentid with
        // "0" to refresh, and a given commentid with "1" to load more.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "commentlist").upForms("titleid", titleid).upForms("resourceid", resourceid)
                .upForms("commentid", commentid).upForms("userid", userid).upForms("pagetype", pagetype)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The comments field holds a JSON array string, which fastjson maps onto
                        // CommentBean objects.
                        callback.onSuccess(JSON.parseArray(JSON.parseObject(data).getString("comments"), CommentBean.class));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }
}
