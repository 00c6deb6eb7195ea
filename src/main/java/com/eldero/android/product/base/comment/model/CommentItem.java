/*
 * getId is an alias for the base commentid.
 */
package com.eldero.android.product.base.comment.model;

import com.eldero.android.bean.CommentBean;

/**
 * 评论列表的一条评论：即 CommentBean，旧版页面按 id 取最后一条作翻页游标
 */
public class CommentItem extends CommentBean {

    public String getId() {
        return getCommentid();
    }
}
