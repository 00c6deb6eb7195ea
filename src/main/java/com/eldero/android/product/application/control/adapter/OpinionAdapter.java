/*
 * Binds OpinionEntity rows to a list widget, showing content, time and reply on each row. The rows
 * can be replaced or extended, and the widget is told to redraw after either change.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.model.entity.OpinionEntity;
import com.eldero.android.product.base.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 以往意见的列表：内容、时间与回复
 */
public class OpinionAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final because setList adopts the caller's list object, and addList later appends to that
     * same object, so a list given to setList must accept addAll.
     */
    private List<OpinionEntity> list;

    public OpinionAdapter(Context context, ArrayList<OpinionEntity> list, UserInfo userInfo) {
        this.context = context;
        this.list = list;
    }

    public OpinionAdapter(Context context) {
        this(context, new ArrayList<>(), null);
    }

    public void setList(List<OpinionEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<OpinionEntity> more) {
        list.addAll(more);
        notifyDataSetChanged();
    }

    public List<OpinionEntity> getList() {
        return list;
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
        // The row position doubles as the id, so ids are not stable across a setList call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView and is reused. Only a fresh row inflates the
        // layout, with attachToRoot false because the parent adds it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_opinion_list_item, parent, false);
        }
        OpinionEntity item = list.get(position);
        ((TextView) convertView.findViewById(R.id.opinionlist_item_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.opinionlist_item_time)).setText(item.getTime());
        ((TextView) convertView.findViewById(R.id.opinionlist_item_title)).setText(item.getReply());
        return convertView;
    }
}
