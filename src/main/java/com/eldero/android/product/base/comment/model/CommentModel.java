package com.eldero.android.product.base.comment.model;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.ArrayList;

/**
 * 旧版评论列表的数据：向网关 jmportal 的 commentlist 取一页评论、commentadd 写一条评论，
 * 结果以消息交给页面的 handler（LIST_LOADED 带评论列表，COMMENT_SUBMITTED 带是否成功，失败为 FAILED）；
 * 轻应用的评论向 jmas 的 appcommentlist 取一页（COMMENT_LIST 带评论列表）
 */
public class CommentModel {

    public static final int LIST_LOADED = 1;
    public static final int COMMENT_SUBMITTED = 2;
    public static final int FAILED = -1;
    public static final int COMMENT_LIST = LIST_LOADED;
    public static final int COMMENT_SUBMIT = COMMENT_SUBMITTED;

    private final Handler handler;

    public CommentModel(Context context, Handler handler) {
        this.handler = handler;
    }

    public void requestComments(String titleId, String resourceId, String lastCommentId, String contentType, int pageType) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "commentlist").upForms("titleid", titleId).upForms("resourceid", resourceId)
                .upForms("commentid", lastCommentId).upForms("ctype", contentType).upForms("pagetype", String.valueOf(pageType))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ArrayList<CommentItem> list = new ArrayList<>(JSON.parseArray(JSON.parseObject(data).getString("comments"), CommentItem.class));
                        handler.obtainMessage(LIST_LOADED, list).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.obtainMessage(FAILED, msg).sendToTarget();
                    }
                });
    }

    public void submitComment(String titleId, String resourceId, String content, String name, String userId, String contentType) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "commentadd").upForms("titleid", titleId).upForms("resourceid", resourceId)
                .upForms("content", content).upForms("name", name).upForms("loginname", userId).upForms("userid", userId)
                .upForms("ctype", contentType)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handler.obtainMessage(COMMENT_SUBMITTED, "true".equals(JSON.parseObject(data).getString("result"))).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.obtainMessage(FAILED, msg).sendToTarget();
                    }
                });
    }

    /** requestType 0: the first page (lastId "0"), 1: the page after lastId */
    public void requestCommentList(int appId, String lastId, int requestType, int pageSize) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "appcommentlist").upForms("appid", String.valueOf(appId)).upForms("commentid", lastId)
                .upForms("type", String.valueOf(requestType)).upForms("pagesize", String.valueOf(pageSize))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ArrayList<CommentAppListEntity> list = new ArrayList<>(JSON.parseArray(JSON.parseObject(data).getString("commentlist"), CommentAppListEntity.class));
                        handler.obtainMessage(COMMENT_LIST, list).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.obtainMessage(FAILED, msg).sendToTarget();
                    }
                });
    }
}
