/*
 * Binds each CommentAppListEntity into a comment row showing a masked author name, star rating,
 * time, like count, body text, a hot marker, and up to two reply blocks with their own like
 * counts. BaseQuickAdapter calls convert once per bind, and every value comes from the item, so
 * the adapter keeps no state of its own. Taps on the like and reply views go to whatever
 * child-click listener the owner sets, through the ids registered in the constructor.
 */
package com.eldero.android.product.appproject.main.info.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppListEntity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;

/**
 * 应用市场评论adapter
 */

public class CommentAppAdapter extends BaseQuickAdapter<CommentAppListEntity, BaseViewHolder> {

    public CommentAppAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Registering these ids makes BaseQuickAdapter send taps on these views to its child-click
        // listener instead of the row click.
        addChildClickViewIds(R.id.js_appdetail_comment_item_replypariseimg1, R.id.js_appdetail_comment_item_replypariseimg2,
                R.id.js_appdetail_comment_item_reply, R.id.js_appdetail_comment_item_reply1,
                R.id.js_appdetail_comment_item_reply2, R.id.js_appdetail_comment_item_replymore);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentAppListEntity item) {
        String comment_name = item.getLgname();
        String mData = item.getCreatetime();
        String mReplyDate = item.getOfficialreplytime();
        String replyDate = item.getReplytime();


        // The first character is replaced by an asterisk, so "Alice" becomes "*lice" and a
        // one-character name becomes just "*".
        if (!TextUtils.isEmpty(comment_name)) {
            String tem = comment_name.substring(1);
            tem = "*" + tem;
            helper.setText(R.id.js_appdetail_comment_item_name, tem);
        }
        SimpleRatingBar rb = helper.getView(R.id.js_appdetail_comment_item_ratingbar);
        String scoreStr = item.getLevel();
        // Level goes straight to Float.parseFloat, so text that is not a number throws here. The
        // dates below differ: their parse failures are caught.
        if (!TextUtils.isEmpty(scoreStr)) {
            rb.setRating(Float.parseFloat(scoreStr));
        }
        // Createtime is parsed as a long and formatted to the minute. If parsing fails, the raw text is
        // shown instead.
        if (!TextUtils.isEmpty(mData)) {
            try {
                long cr = Long.parseLong(mData);
                mData = TimeUtils.formatToMinute(cr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.js_appdetail_comment_item_date, mData);
        }
        TextView goodnum = helper.getView(R.id.js_appdetail_comment_item_parisenum);
        // State "0" draws the count in the plain colour; any other value uses the main colour.
        if ("0".equals(item.getGoodCountState())) {
            goodnum.setTextColor(getContext().getResources().getColor(R.color.color15));
        } else {
            goodnum.setTextColor(getContext().getResources().getColor(R.color.js_main_color));
        }
        goodnum.setText(item.getGoodCounts());
        String content = item.getContext();
        // Text is cut at the "内&容" marker and only the piece after the first marker is kept, up to
        // a second marker if there is one. For example, "a内&容b" gives "b", and "a内&容b内&容c" also
        // gives "b".
        if (!TextUtils.isEmpty(content) && content.contains("内&容")) {
            content = content.split("内&容", -1)[1];
        }
        helper.setText(R.id.js_appdetail_comment_item_content, content);
        ImageView hot = helper.getView(R.id.js_appdetail_comment_item_imghot);
        String ishot = item.getIstop();
        // The hot marker is hidden when istop is "1" or empty and shown for any other value.
        if ("1".equals(ishot) || TextUtils.isEmpty(ishot)) {
            hot.setVisibility(View.GONE);
        } else {
            hot.setVisibility(View.VISIBLE);
        }
        // 回复内容1

        LinearLayout rl1 = helper.getView(R.id.js_appdetail_comment_item_replyll1);

        // The official reply block shows only when its text is non-empty; its date follows the
        // same parse-or-raw rule as the comment time.
        if (!TextUtils.isEmpty(item.getOfficialreply())) {
            helper.setText(R.id.js_appdetail_comment_item_replyname1, item.getReplydepartment());
            if (!TextUtils.isEmpty(mReplyDate)) {
                try {
                    long cr = Long.parseLong(mReplyDate);
                    mReplyDate = TimeUtils.formatToMinute(cr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.js_appdetail_comment_item_replydate1, mReplyDate);
            }

            helper.setText(R.id.js_appdetail_comment_item_replycontent1, item.getOfficialreply());
            rl1.setVisibility(View.VISIBLE);
        } else {
            rl1.setVisibility(View.GONE);
        }

        // 回复点赞数
        TextView officialreplycount = helper.getView(R.id.js_appdetail_comment_item_replyparisenum1);
        ImageView officialgoodimg = helper.getView(R.id.js_appdetail_comment_item_replypariseimg1);
        // State "0" draws the plain icon and colour; any other value marks the official reply as
        // liked.
        if ("0".equals(item.getOfficeGoodCountState())) {
            officialgoodimg.setBackgroundResource(R.drawable.js_comment_item_parise);
            officialreplycount.setTextColor(getContext().getResources().getColor(R.color.color15));
        } else {
            officialgoodimg.setBackgroundResource(R.drawable.js_comment_item_parise_done);
            officialreplycount.setTextColor(getContext().getResources().getColor(R.color.js_main_color));
        }

        officialreplycount.setText(item.getOfficeGoodCounts());

        // 回复内容2

        LinearLayout rl2 = helper.getView(R.id.js_appdetail_comment_item_replyll2);
        // The service department block follows the same rule as the official one, keyed on the
        // Servicedepartmentreply text.
        if (!TextUtils.isEmpty(item.getServicedepartmentreply())) {
            helper.setText(R.id.js_appdetail_comment_item_replyname2, item.getServicedepartment());
            if (!TextUtils.isEmpty(replyDate)) {
                try {
                    long cr = Long.parseLong(replyDate);
                    replyDate = TimeUtils.formatToMinute(cr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.js_appdetail_comment_item_replydate2, replyDate);
            }
            helper.setText(R.id.js_appdetail_comment_item_replycontent2, item.getServicedepartmentreply());
            rl2.setVisibility(View.VISIBLE);
        } else {
            rl2.setVisibility(View.GONE);
        }
        // 回复点赞数
        TextView servicereplycount = helper.getView(R.id.js_appdetail_comment_item_replyparisenum2);
        ImageView serviceimg = helper.getView(R.id.js_appdetail_comment_item_replypariseimg2);
        // Only "0" and "1" set the icon and colour here; any other value leaves both as they
        // already were on the view.
        if ("0".equals(item.getServiceGoodCountState())) {
            serviceimg.setBackgroundResource(R.drawable.js_comment_item_parise);
            servicereplycount.setTextColor(getContext().getResources().getColor(R.color.color15));
        } else if ("1".equals(item.getServiceGoodCountState())) {
            serviceimg.setBackgroundResource(R.drawable.js_comment_item_parise_done);
            servicereplycount.setTextColor(getContext().getResources().getColor(R.color.js_main_color));
        }
        servicereplycount.setText(item.getServiceGoodCounts());
        RecyclerView replyrv = helper.getView(R.id.js_appdetail_comment_appreply);

    }

}
