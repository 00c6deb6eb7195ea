/*
 * Immutable holder for the comment count string from the infopraise reply. getCount and
 * getCommentNum return the same value.
 */
package com.eldero.android.product.base.praise;

/**
 * 一篇信息的评论数（网关 jmportal 的 infopraise 答复）
 */
public class PraiseResult {

    private final String commentNum;

    public PraiseResult(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCount() {
        return commentNum;
    }
}
