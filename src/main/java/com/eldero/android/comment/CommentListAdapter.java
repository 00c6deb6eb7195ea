/*
 * Backs a list of comments by rendering each CommentBean into a row with avatar, name, time,
 * address, praise count, content and client label. The activity drives paging. notifyRefresh swaps
 * in the given list object, notifyMore appends to the current one, and getList exposes that same
 * list so the activity can read the last comment id. Praise taps go to a single listener with the
 * comment id, the row position and whether the row is already praised. Once the presenter reports
 * success, updataView increments that row's count and marks it praised locally.
 */
package com.eldero.android.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.bean.CommentBean;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯评论列表适配器
 */
public class CommentListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount and getList work before the first refresh. notifyRefresh keeps the
     * caller's list object, so later appends go into that object.
     */
    private List<CommentBean> list = new ArrayList<CommentBean>();

    @SuppressLint("HandlerLeak")
    public CommentListAdapter(Context context) {
        this.mContext = context;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void notifyRefresh(List<CommentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyMore(List<CommentBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    /**
     * Rows are recycled: a layout is inflated only when convertView is null. Every view is set on
     * both branches of each check, so a reused row never keeps the previous comment's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentBean bean = list.get(position);
        final String commentid = bean.getCommentid();
        final String nameimage = bean.getNameimage();
        String name = bean.getName();
        String infotime = bean.getInfotime();
        String address = bean.getAddress();
        final String goodnum = bean.getGoodnum();
        String infocon = bean.getContext();
        String clienttype = bean.getClienttype();
        final String isgood = bean.getIsgood();

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.comment_list_item, null);
        }

        ImageView head_img = ViewHolder.get(convertView, R.id.comment_item_head);
        TextView name_text = ViewHolder.get(convertView, R.id.comment_item_name);
        TextView time_text = ViewHolder.get(convertView, R.id.comment_item_time);
        TextView address_text = ViewHolder.get(convertView, R.id.comment_item_address);
        final TextView parisenum_text = ViewHolder.get(convertView, R.id.comment_item_parisenum);
        LinearLayout parise_layout = ViewHolder.get(convertView, R.id.comment_item_parise);
        final TextView infocon_text = ViewHolder.get(convertView, R.id.comment_item_content);
        TextView clienttype_text = ViewHolder.get(convertView, R.id.comment_item_clienttype);
        final ImageView parisestate_img = ViewHolder.get(convertView, R.id.comment_item_pariseimg);

        // A missing or empty name shows the visitor label.
        if (name == null || "".equals(name)) {
            name_text.setText(R.string.comment_visitor);
        } else {
            name_text.setText(name);
        }
        if (infotime != null && !"".equals(infotime)) {
            // infotime holds a numeric timestamp string, which TimeUtils formats to minute
            // precision; an empty value shows no time.
            time_text.setText(TimeUtils.formatToMinute(Long.parseLong(infotime)));
        } else {
            time_text.setText("");
        }
        address_text.setText(address);
        // A missing count shows "0", the same as updataView, which treats an empty count as 0.
        if (goodnum != null && !"".equals(goodnum)) {
            parisenum_text.setText(goodnum);
        } else {
            parisenum_text.setText("0");
        }
        infocon_text.setText(infocon);
        if ("2".equals(clienttype)) { // 2ios 3android 4ipad
            clienttype_text.setText(R.string.comment_ios_client);
        } else if ("3".equals(clienttype)) {
            clienttype_text.setText(R.string.comment_android_client);
        } else if ("4".equals(clienttype)) {
            clienttype_text.setText(R.string.comment_ipad_client);
        } else {
            clienttype_text.setText("");
        }
        // Only the exact string "true" counts as praised; the praise area is then disabled so the
        // row stops responding to taps.
        if ("true".equals(isgood)) {
            parisestate_img.setBackgroundResource(R.drawable.comment_item_parise_support_done);
            parise_layout.setEnabled(false);
        } else {
            parisestate_img.setBackgroundResource(R.drawable.comment_item_parise_support);
            parise_layout.setEnabled(true);
        }
        loadAvatar(nameimage, head_img);
        // The listener is set again on every bind, so it captures this bind's comment id, position
        // and praise state.
        parise_layout.setOnClickListener(view -> {
            if (mListener != null) {
                if ("true".equals(isgood)) {
                    mListener.OnClickListener(commentid, position, true);
                } else {
                    mListener.OnClickListener(commentid, position, false);
                }
            }
        });

        return convertView;
    }

    /**
     * Loads a circular avatar, using the same default drawable as the placeholder and on error.
     */
    private void loadAvatar(String aurl, ImageView avater) {
        new ImageLoader.Builder().into(avater).load(aurl).isCircle(true).placeholder(R.drawable.mine_user_avatar).error(R.drawable.mine_user_avatar).show();
    }


    private OnPariseListener mListener;

    public interface OnPariseListener {
        void OnClickListener(String commentid, int position, boolean isgood);
    }

    public void setListener(OnPariseListener mOnClickListener) {
        this.mListener = mOnClickListener;
    }

    /**
     * For example, a count of "5" becomes "6", and null or "" becomes "1". Setting isgood to
     * "true" makes the next bind show the done icon and disable the praise area.
     */
    public void updataView(int position) {
        String goodnum = list.get(position).getGoodnum();
        int newgooddnum;
        if (goodnum != null && !"".equals(goodnum)) {
            newgooddnum = Integer.parseInt(goodnum) + 1;
        } else {
            // an empty count is shown as 0, so the first praise makes it 1
            newgooddnum = 1;
        }
        list.get(position).setGoodnum("" + newgooddnum);
        list.get(position).setIsgood("true");
        notifyDataSetChanged();
    }

}
