package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.bean.CommentBean;
import com.eldero.android.callback.RequestCallBack;

import java.util.List;

/**
 * Paging values pageIndex and pageMax are passed as strings. The list arrives through the
 * callback.
 */
public interface CommentService extends IProvider {

    /**
     * 提交评论
     */
    void requestComment(String website_id, String username, String openId, String nodeUuid, String xtoken, String content, RequestCallBack<String> callback);

    /**
     * 获取评论列表
     */
    void requestCommentList(String website_id, String newUuid, String pageIndex, String pageMax, String platformId, RequestCallBack<List<CommentBean>> callback);
}
