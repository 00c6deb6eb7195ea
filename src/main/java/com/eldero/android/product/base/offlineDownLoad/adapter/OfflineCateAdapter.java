/*
 * Lists offline columns from a list held by reference. Callers change that list and call
 * notifyDataSetChanged to redraw. Each row uses the offline_item layout, shows the column name as
 * its title, and sets the switch background to on only when the flag is exactly "1".
 */
package com.eldero.android.product.base.offlineDownLoad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineCateEntity;

import java.util.List;

/**
 * 下载设置的栏目表：栏目名与离线开关（标记 "1" 为开）
 */
public class OfflineCateAdapter extends BaseAdapter {

    private final List<OfflineCateEntity> list;
    private final Context context;

    public OfflineCateAdapter(List<OfflineCateEntity> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Reuses a recycled row when one is given. This is sound because the title and switch are
        // set again below for every row.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.offline_item, parent, false);
        OfflineCateEntity cate = list.get(position);
        ((TextView) view.findViewById(R.id.offline_item_title)).setText(cate.getName());
        // A null, "2", or any other flag shows the off drawable.
        view.findViewById(R.id.offline_item_switch).setBackgroundResource("1".equals(cate.getOfflineFlag()) ? R.drawable.offline_on : R.drawable.offline_off);
        return view;
    }
}
