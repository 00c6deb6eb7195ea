/*
 * Lists provinces in single-line rows over a fixed list. The province whose id equals selectedId
 * gets a light gray background, the others white. setSelectedId moves the highlight and redraws
 * all rows.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.application.data.entity.CityGroup;

import java.util.ArrayList;

/**
 * 省份列表，选中的省份底色不同
 */
public class CityGroupAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<CityGroup> list;
    private String selectedId;

    public CityGroupAdapter(Context context, ArrayList<CityGroup> list, String selectedId) {
        this.context = context;
        this.list = list;
        this.selectedId = selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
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
        // Every province id must be non-null, since equals is called on it; a null selectedId
        // highlights none. The background is set on every bind, so a recycled row drops any
        // earlier highlight. Example: selectedId "3" grays only the row whose id is "3".
        view.setBackgroundColor(list.get(position).getId().equals(selectedId) ? Color.LTGRAY : Color.WHITE);
        return view;
    }
}
