/*
 * Sends comment requests with HttpUtils.jpaasPost and posts each result as a Message to the
 * handler given at construction. Article comment requests go to the portal app. App comments,
 * replies, likes and rating stats go to the jmas app. Every failure path sends FAILED with the
 * error text as obj, whichever call made the request. Several codes share a value, for example
 * COMMENT_LIST and LIST_LOADED, so the page must know which request it sent to read obj correctly.
 */
package com.eldero.android.product.base.comment.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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

    /**
     * The page's handler switches on these what values, and constants with the same number land in
     * the same branch.
     */
    public static final int LIST_LOADED = 1;
    public static final int COMMENT_SUBMITTED = 2;
    public static final int FAILED = -1;
    /**
     * COMMENT_LIST is 1, like LIST_LOADED. obj is a list of CommentAppListEntity or of
     * CommentItem, depending on which request was made.
     */
    public static final int COMMENT_LIST = LIST_LOADED;
    public static final int COMMENT_SUBMIT = COMMENT_SUBMITTED;

    /**
     * Results are posted to this handler, so they run on the handler's thread rather than in the
     * HTTP callback.
     */
    private final Handler handler;

    /**
     * The context is not kept.
     */
    public CommentModel(Context context, Handler handler) {
        this.handler = handler;
    }

    /** 轻应用评论的回复：REPLY_LIST 带一页回复，REPLY_SUBMIT 带 "true"/"false"；点赞成功 ADD_PRAISE 带 "0"，取消成功 CANCEL_PRAISE 带 "1"，arg1 为类型，数据里 commentid 为所点的评论 */
    public static final int REPLY_LIST = 11;
    public static final int REPLY_SUBMIT = 12;
    public static final int ADD_PRAISE = 13;
    public static final int CANCEL_PRAISE = 14;
    /** 详情页的评论与回复点赞、评分统计（COMMENT_STATS 带 CommentStats）、回复提交 */
    public static final int PRAISE_COMMENT = ADD_PRAISE;
    public static final int CANCEL_PRAISE_COMMENT = CANCEL_PRAISE;
    /**
     * Reply likes use their own codes, 15 and 16. Comment likes share 13 and 14 with addPraise and
     * cancelPraise.
     */
    public static final int PRAISE_REPLY = 15;
    public static final int CANCEL_PRAISE_REPLY = 16;
    public static final int COMMENT_STATS = 17;
    /**
     * SUBMIT_COMMENT is 12, the same as REPLY_SUBMIT, so both kinds of submission arrive in one
     * branch.
     */
    public static final int SUBMIT_COMMENT = REPLY_SUBMIT;

    /** 一条评论（commentId）的第 pageIndex 页回复，每页 pageSize 条（jmas 的 appreplylist） */
    public void requestReplyList(String commentId, int pageIndex, int pageSize) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "appreplylist").upForms("commentid", commentId)
                .upForms("pagenum", String.valueOf(pageIndex)).upForms("pagesize", String.valueOf(pageSize))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // obj is a fresh ArrayList holding the parsed replylist array.
                        ArrayList<CommentAppReplyListEntity> list = new ArrayList<>(JSON.parseArray(JSON.parseObject(data).getString("replylist"), CommentAppReplyListEntity.class));
                        handler.obtainMessage(REPLY_LIST, list).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.obtainMessage(FAILED, msg).sendToTarget();
                    }
                });
    }

    /** 回复一条评论（jmas 的 appreplyadd）：回复人、回复给的评论或回复、回复给谁与内容 */
    public void submitReply(String commentId, String userName, String replyId, String userId, String replyToName, String content) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "appreplyadd").upForms("commentid", commentId).upForms("username", userName)
                .upForms("replyid", replyId).upForms("userid", userId).upForms("childusername", replyToName).upForms("content", content)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // obj is the string "true" only when result equals "true"; any other
                        // value, or none, gives "false".
                        handler.obtainMessage(REPLY_SUBMIT, String.valueOf("true".equals(JSON.parseObject(data).getString("result")))).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.obtainMessage(FAILED, msg).sendToTarget();
                    }
                });
    }

    /** 给一条评论（type 2）或它的回复（type 1）点赞（jmas 的 appcommentpraise，state 0） */
    public void addPraise(String userId, String commentId, int type) {
        // State "0" asks for a like; on success the message carries "0" back as obj.
        praise(userId, commentId, type, ADD_PRAISE, "0");
    }

    /** 取消点赞（state 1） */
    public void cancelPraise(String userId, String commentId, int type) {
        praise(userId, commentId, type, CANCEL_PRAISE, "1");
    }

    public void praiseComment(String userId, String commentId) {
        // Comment likes always send type 2.
        praise(userId, commentId, 2, PRAISE_COMMENT, "0");
    }

    public void cancelPraiseComment(String userId, String commentId) {
        praise(userId, commentId, 2, CANCEL_PRAISE_COMMENT, "1");
    }

    /**
     * The type is sent as given and comes back as arg1.
     */
    public void praiseReply(String userId, String commentId, int type) {
        praise(userId, commentId, type, PRAISE_REPLY, "0");
    }

    public void cancelPraiseReply(String userId, String commentId, int type) {
        praise(userId, commentId, type, CANCEL_PRAISE_REPLY, "1");
    }

    /** 轻应用的评分统计（jmas 的 commentappnum：平均分 avg，各星级人数 level1..level5） */
    public void requestCommentStats(String appId) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "commentappnum").upForms("appid", appId)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
                        // levels[0] holds level1 through levels[4] for level5, and a missing level
                        // reads as 0. For example, level3=7 gives levels[2]=7.
                        int[] levels = new int[5];
                        for (int i = 0; i < 5; i++) {
                            levels[i] = obj.getIntValue("level" + (i + 1));
                        }
                        // avg is passed as the returned string, or null if the key is absent.
                        handler.obtainMessage(COMMENT_STATS, new CommentStats(obj.getString("avg"), levels)).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.obtainMessage(FAILED, msg).sendToTarget();
                    }
                });
    }

    /** 轻应用的一页评论（jmas 的 appcommentlistnew），selectType 0 全部、1 好评、2 中评、3 差评；各类条数在 counts1..counts3 */
    public void requestCommentList(String appId, String userId, String commentId, int type, int pageSize, String selectType, String ctype) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "appcommentlistnew").upForms("appid", appId).upForms("userid", userId)
                .upForms("commentid", commentId).upForms("type", String.valueOf(type)).upForms("pagesize", String.valueOf(pageSize))
                .upForms("selecttype", selectType).upForms("ctype", ctype)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
                        // The per-kind counts travel in the message's data Bundle, not in obj: hp
                        // as counts1, zp as counts2, cp as counts3.
                        Message msg = handler.obtainMessage(COMMENT_LIST, new ArrayList<>(JSON.parseArray(obj.getString("commentlist"), CommentAppListEntity.class)));
                        Bundle counts = new Bundle();
                        counts.putString("counts1", obj.getString("hp"));
                        counts.putString("counts2", obj.getString("zp"));
                        counts.putString("counts3", obj.getString("cp"));
                        msg.setData(counts);
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.obtainMessage(FAILED, msg).sendToTarget();
                    }
                });
    }

    /**
     * Shared by every like and unlike call. what picks the reply code, and state is sent as a form
     * field. On a "true" result obj is the state; otherwise it is "". arg1 carries the type, and
     * the data Bundle carries commentid so the page can find the row. For example, addPraise(u,
     * "42", 2) succeeding gives what 13, arg1 2, obj "0", commentid "42".
     */
    private void praise(String userId, String commentId, final int type, final int what, final String state) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "appcommentpraise").upForms("userid", userId).upForms("commentid", commentId)
                .upForms("type", String.valueOf(type)).upForms("state", state)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        boolean done = "true".equals(JSON.parseObject(data).getString("result"));
                        Message msg = handler.obtainMessage(what, type, 0, done ? state : "");
                        // getData creates the Bundle on first use, so putString works on a freshly
                        // obtained message.
                        msg.getData().putString("commentid", commentId);
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.obtainMessage(FAILED, msg).sendToTarget();
                    }
                });
    }

    /**
     * Fetches one page of article comments after lastCommentId, with pageType sent as pagetype.
     * The result is LIST_LOADED with a list of CommentItem.
     */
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

    /**
     * userId is sent twice, once as loginname and once as userid.
     */
    public void submitComment(String titleId, String resourceId, String content, String name, String userId, String contentType) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "commentadd").upForms("titleid", titleId).upForms("resourceid", resourceId)
                .upForms("content", content).upForms("name", name).upForms("loginname", userId).upForms("userid", userId)
                .upForms("ctype", contentType)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Here obj is a Boolean, unlike REPLY_SUBMIT, whose obj is a String.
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
        // appId is sent as text. The result comes under COMMENT_LIST, which has the same value as
        // LIST_LOADED.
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
