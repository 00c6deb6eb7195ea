/*
 * Adapter for the article comment list. At construction it loads the given list into
 * CommentListAdapter, and the raw cast lets a list of any CommentItem subtype be passed.
 */
package com.eldero.android.product.base.comment.adapter;

import android.content.Context;

import com.eldero.android.comment.CommentListAdapter;
import com.eldero.android.product.base.comment.model.CommentItem;

import java.util.List;

/**
 * 旧版评论列表的适配器：即资讯评论列表适配器，直接显示页面持有的评论列表
 */
public class CommentAdapter extends CommentListAdapter {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CommentAdapter(Context context, List<? extends CommentItem> list) {
        super(context);
        notifyRefresh((List) list);
    }
}
