/*
 * Binds one app comment per row, with up to two replies beneath it. A reply block is hidden when
 * its user name is empty. Times given as epoch numbers are formatted, and other text is shown as
 * it is. The like, reply and more-replies views are child-click views, so taps on them reach the
 * child-click listener the page sets on this adapter.
 */
package com.eldero.android.product.base.comment.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.R;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.product.base.comment.model.CommentAppListEntity;

import java.util.List;

/**
 * 轻应用详情页的评论：评论人、时间、内容与点赞数，其下至多两条回复；点赞、回复与"更多回复"交给页面的子项点击
 */
public class CommentAppListAdapter extends BaseQuickAdapter<CommentAppListEntity, BaseViewHolder> {

    public CommentAppListAdapter(int layoutResId, List<CommentAppListEntity> data) {
        super(layoutResId, data);
        // Only the views listed here report taps through the child-click listener; a view that is
        // not listed gets no such callback.
        addChildClickViewIds(R.id.js_appdetail_comment_item_pariseimg, R.id.js_appdetail_comment_item_replypariseimg1,
                R.id.js_appdetail_comment_item_replypariseimg2, R.id.js_appdetail_comment_item_reply,
                R.id.js_appdetail_comment_item_reply1, R.id.js_appdetail_comment_item_reply2, R.id.js_appdetail_comment_item_replymore);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentAppListEntity comment) {
        // setGone hides a block when its reply user name is null or empty. For example, with no
        // second reply name, replyll2 is hidden.
        holder.setText(R.id.js_appdetail_comment_item_name, comment.getUserName())
                .setText(R.id.js_appdetail_comment_item_content, comment.getContent())
                .setText(R.id.js_appdetail_comment_item_date, date(comment.getCommentTime()))
                .setText(R.id.js_appdetail_comment_item_parisenum, comment.getCommentPraiseCount())
                .setGone(R.id.js_appdetail_comment_item_replyll1, TextUtils.isEmpty(comment.getReplyUserName()))
                .setText(R.id.js_appdetail_comment_item_replyname1, comment.getReplyUserName())
                .setText(R.id.js_appdetail_comment_item_replycontent1, comment.getReplyContent())
                .setText(R.id.js_appdetail_comment_item_replydate1, date(comment.getReplyTime()))
                .setText(R.id.js_appdetail_comment_item_replyparisenum1, comment.getReplyPraiseCount())
                .setGone(R.id.js_appdetail_comment_item_replyll2, TextUtils.isEmpty(comment.getSecondReplyUserName()))
                .setText(R.id.js_appdetail_comment_item_replyname2, comment.getSecondReplyUserName())
                .setText(R.id.js_appdetail_comment_item_replyparisenum2, comment.getSecondReplyPraiseCount());
    }

    /**
     * Parses the time as a long and formats it. A non-numeric string, such as a date already
     * formatted, is returned unchanged. A null time also throws NumberFormatException in
     * parseLong, so null comes back.
     */
    private static String date(String time) {
        try {
            return TimeUtils.formatDate(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
