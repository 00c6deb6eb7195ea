/*
 * Binds each CommentAppReplyListEntity into the caller's row layout: the display name, the time
 * text and the reply content go into three text views.
 */
package com.eldero.android.product.application.revision.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.R;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.product.base.comment.model.CommentAppReplyListEntity;

import java.util.List;

/**
 * 一条评论下的回复：回复人（回复给谁）、时间与内容；表头（评论本身）由页面加上
 */
public class ReplyAdapter extends BaseQuickAdapter<CommentAppReplyListEntity, BaseViewHolder> {

    public ReplyAdapter(int layoutResId, List<CommentAppReplyListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentAppReplyListEntity reply) {
        String name = reply.getUsername();
        // Only a non-empty child user name adds the target. For example, A and B give "A 回复 B",
        // while null or "" leaves just "A".
        if (reply.getChildUsername() != null && !reply.getChildUsername().isEmpty()) {
            name = name + " 回复 " + reply.getChildUsername();
        }
        String time = reply.getCreateTime();
        // Numeric text is formatted by TimeUtils.formatDate. Anything Long.parseLong rejects, null
        // included, throws NumberFormatException and is shown as received.
        try {
            time = TimeUtils.formatDate(Long.parseLong(time));
        } catch (NumberFormatException e) {
            // shown as it came
        }
        holder.setText(R.id.reply_item_name, name).setText(R.id.reply_item_date, time).setText(R.id.reply_item_content, reply.getReplyContent());
    }
}
