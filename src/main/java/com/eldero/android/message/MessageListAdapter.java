/*
 * Recycler adapter that shows one list of messages in one of two row styles, chosen once by the
 * constructor's type. User rows have a swipe-to-delete icon; system rows have swiping turned off.
 * The adapter holds the message list, notifyRefresh replaces it and notifyMore extends it, and
 * every bind reads its row from that list by position. Taps and deletes go to one optional
 * listener that each holder captures when it is created, so the listener must be set before rows
 * are created to reach them.
 */
package com.eldero.android.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.eldero.android.main.R;

import j.m.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends a<RecyclerView.ViewHolder> {
    /**
     * Any value other than 0 selects the system row layout.
     */
    private final int mType;
    private List<Message> mInfos = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    /**
     *
     * @param type 0：用户消息，1：系统消息
     */
    public MessageListAdapter( int type) {
        mType = type;
    }

    public List<Message> getInfos() {
        return mInfos;
    }

    /**
     * 刷新数据
     */
    public void notifyRefresh(List<Message> infos) {
        // The passed list is kept by reference, not copied, so later notifyMore calls append into
        // the caller's list. infos must not be null, because getItemCount calls size on it.
        mInfos = infos;
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新
     */
    public void notifyMore(List<Message> infos) {
        // Appends to whatever list is held at the moment, which after notifyRefresh is the
        // caller's own list.
        mInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row type depends only on mType, never on position or viewType, so every row in one
        // adapter uses the same layout.
        if (mType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_user, parent, false);
            return new UserViewHolder(view, mOnItemClickListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_system, parent, false);
            return new SystemViewHolder(view, mOnItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks send each holder to its own setData; both read the same Message at
        // position.
        if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).setData(mInfos.get(position), position);
        } else if (holder instanceof SystemViewHolder) {
            ((SystemViewHolder) holder).setData(mInfos.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    /**
     * Every row uses the same swipe layout ID, whatever its position.
     */
    public int getSwipeLayoutResourceId(int position) {
        return R.id.message_swipe;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private final SwipeLayout swipeLayout;
        private final ImageView deleteIv;
        private final TextView msgTypeTv, msgTitleTv, msgSubtxtTv;
        private final OnItemClickListener mOnItemClickListener;

        public UserViewHolder(View view, OnItemClickListener mOnItemClickListener) {
            super(view);
            this.mOnItemClickListener = mOnItemClickListener;
            swipeLayout = view.findViewById(R.id.message_swipe);
            deleteIv = view.findViewById(R.id.message_delete_iv);
            msgTypeTv = view.findViewById(R.id.message_type_tv);
            msgTitleTv = view.findViewById(R.id.message_title_tv);
            msgSubtxtTv = view.findViewById(R.id.message_subtxt_tv);
        }

        public void setData(final Message mMessage, final int position) {
            msgTypeTv.setText(mMessage.getMsgType());
            msgTitleTv.setText(mMessage.getMsgTitle());
            msgSubtxtTv.setText(mMessage.getMsgContent());
            // Swipe, and with it the delete icon, is off for messages whose push type is 1. That
            // is also the value MessageModel assigns when the field is absent from the reply.
            swipeLayout.setSwipeEnabled(mMessage.getPushType() != 1);
            // Click handlers are set again on every bind, replacing those of the previous row this
            // holder showed, so they carry this row's message and position.
            swipeLayout.getSurfaceView().setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mMessage, position);
                }
            });
            deleteIv.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTtemDelete(mMessage, position);
                }
            });
        }
    }

    public static class SystemViewHolder extends RecyclerView.ViewHolder {
        private final SwipeLayout swipeLayout;
        private final TextView msgTitleTv, msgSourceTv, msgTimeTv, msgDetailTv;
        private final OnItemClickListener mOnItemClickListener;

        public SystemViewHolder(View view, OnItemClickListener mOnItemClickListener) {
            super(view);
            this.mOnItemClickListener = mOnItemClickListener;
            swipeLayout = view.findViewById(R.id.message_swipe);
            msgTitleTv = view.findViewById(R.id.message_title_tv);
            msgSourceTv = view.findViewById(R.id.message_source_tv);
            msgTimeTv = view.findViewById(R.id.message_time_tv);
            msgDetailTv = view.findViewById(R.id.message_detail_tv);
        }

        public void setData(final Message message, final int position) {
            // System rows never swipe, and only the detail view responds to taps.
            swipeLayout.setSwipeEnabled(false);
            msgTitleTv.setText(message.getMsgTitle());
            msgSourceTv.setText(message.getSource());
            msgTimeTv.setText(message.getTime());
            msgDetailTv.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(message, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onTtemDelete(Message message, int position);

        void onItemClick(Message message, int position);
    }
}
