/*
 * Declares a comment provider for ARouter that submits a comment on a resource and loads its
 * comments, delivering a string or a list of CommentBean to a RequestCallBack.
 */
package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.bean.CommentBean;
import com.eldero.android.callback.RequestCallBack;

import java.util.List;

public interface CommentService extends IProvider {

    /**
     * 提交评论
     */
    void requestComment(String titleid, String resourceid, String content, String name, String loginname, String userid, RequestCallBack<String> callback);

    /**
     * 获取评论列表
     */
    void requestCommentList(String titleid, String resourceid, String commentid, String userid, String pagetype, RequestCallBack<List<CommentBean>> callback);
}
