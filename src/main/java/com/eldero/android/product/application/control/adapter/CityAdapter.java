/*
 * Lists one province's cities in single-line rows. The city whose webId equals the adapter's webId
 * is drawn blue, the others black. setList replaces the list by reference and redraws all rows;
 * the list must not be null, since getCount calls size on it.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.application.data.entity.CityItem;

import java.util.ArrayList;

/**
 * 一个省份的城市，当前站点的城市高亮
 */
public class CityAdapter extends BaseAdapter {

    private final Context context;
    private final String webId;
    private ArrayList<CityItem> list;

    public CityAdapter(Context context, ArrayList<CityItem> list, String webId, String parentId) {
        this.context = context;
        this.list = list;
        this.webId = webId;
    }

    public void setList(ArrayList<CityItem> list) {
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are cast straight to TextView, which holds because simple_list_item_1's
        // root is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(list.get(position).getName());
        // Each city's webId must be non-null, since equals is called on it; a null adapter webId
        // highlights none. Example: with webId "12", only the city whose webId is "12" turns blue.
        // The color is set on every bind, so a recycled row never keeps an old highlight.
        view.setTextColor(list.get(position).getWebId().equals(webId) ? Color.BLUE : Color.BLACK);
        return view;
    }
}
