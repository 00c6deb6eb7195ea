/*
 * Shows each ServiceItem's title in a single-line row. setData swaps the list by reference and
 * redraws every row. Both constructors build the same adapter.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.application.data.entity.ServiceItem;

import java.util.List;

/**
 * 办事清单、便民服务清单的行：事项、栏目或信息的标题
 */
public class CollectionListAdapter extends BaseAdapter {

    private final Context context;
    private List<ServiceItem> items;

    public CollectionListAdapter(Context context, List<ServiceItem> items) {
        this.context = context;
        // Kept by reference; it must be non-null because getCount calls size on it.
        this.items = items;
    }

    /** level：便民服务清单的层级（1 栏目，2 信息），各层的行一样 */
    public CollectionListAdapter(Context context, List<ServiceItem> items, int level) {
        this(context, items);
    }

    public void setData(List<ServiceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to recycle; a recycled row just gets new
            // text, so each bind must set everything the row shows.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getTitle());
        return convertView;
    }
}
