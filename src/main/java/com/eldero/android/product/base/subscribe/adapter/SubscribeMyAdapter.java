/*
 * Lists the user's subscribed columns in the order of the list it is given. It reuses the
 * subscribe_item layout and turns its button into a pinned label. The list is held as passed and
 * replaced through setMyList.
 */
package com.eldero.android.product.base.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.base.subscribe.model.SubscribeInfoEntity;

import java.util.List;

/**
 * 我的订阅：一行一个栏目名，置顶的标出“置顶”
 */
public class SubscribeMyAdapter extends BaseAdapter {

    private final Context context;
    private List<SubscribeInfoEntity> list;

    public SubscribeMyAdapter(Context context, List<SubscribeInfoEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setMyList(List<SubscribeInfoEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.subscribe_item, parent, false);
        SubscribeInfoEntity info = list.get(position);
        ((TextView) view.findViewById(R.id.subscribe_item_name)).setText(info.getResourceName());
        // The button view serves only as a label here; no click listener is set.
        TextView mark = view.findViewById(R.id.subscribe_item_btn);
        mark.setText(R.string.subscribe_top);
        // Any non-zero topOrder counts as pinned. SubscribeModel.getMyList puts those first, so
        // orders 3, 1, 0 show two labelled rows and then a plain one.
        mark.setVisibility(info.getTopOrder() != 0 ? View.VISIBLE : View.GONE);
        // Hidden on every bind because the layout is shared and rows are recycled.
        view.findViewById(R.id.subscribe_item_progress).setVisibility(View.GONE);
        return view;
    }
}
