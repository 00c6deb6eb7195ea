/*
 * Feeds a ListView of subscription classifies from a list that can be replaced. It reuses the
 * subscribe_item layout that the other subscription adapters also use. The highlighted row is read
 * from the static SubscribeListActivity.selectedPosition at bind time, so changing that field only
 * takes effect after notifyDataSetChanged.
 */
package com.eldero.android.product.base.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.base.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.base.subscribe.model.SubscribeClassifyEntity;

import java.util.List;

/**
 * 订阅分类列表：一行一个分类名，选中的一行（SubscribeListActivity.selectedPosition）标为选中
 */
public class SubscribeClassifyAdapter extends BaseAdapter {

    private final Context context;
    private List<SubscribeClassifyEntity> list;

    public SubscribeClassifyAdapter(Context context, List<SubscribeClassifyEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds the list passed in, not a copy, so later changes to it show on the next refresh.
     */
    public void setClassifyList(List<SubscribeClassifyEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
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
        TextView name = view.findViewById(R.id.subscribe_item_name);
        name.setText(list.get(position).getClassifyName());
        view.setSelected(position == SubscribeListActivity.selectedPosition);
        // A classify row has no use for the shared layout's button and spinner, so both are hidden
        // on every bind, recycled views included.
        view.findViewById(R.id.subscribe_item_btn).setVisibility(View.GONE);
        view.findViewById(R.id.subscribe_item_progress).setVisibility(View.GONE);
        return view;
    }
}
