/*
 * Lists downloaded articles from a list held by reference. It uses the same offline_item layout as
 * the column adapter, with the switch view reused as the time label.
 */
package com.eldero.android.product.base.offlineDownLoad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineArticleEntity;

import java.util.List;

/**
 * 一个离线栏目下载下来的文章：标题与时间，读过的标题变灰
 */
public class OfflineInfoAdapter extends BaseAdapter {

    private final List<OfflineArticleEntity> list;
    private final Context context;

    public OfflineInfoAdapter(List<OfflineArticleEntity> list, Context context) {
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
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.offline_item, parent, false);
        OfflineArticleEntity article = list.get(position);
        TextView title = view.findViewById(R.id.offline_item_title);
        title.setText(article.getTitle());
        // Both colours are set every time, so a recycled row never keeps the grey of an earlier
        // read item.
        title.setTextColor(article.isRead() ? Color.GRAY : Color.BLACK);
        TextView time = view.findViewById(R.id.offline_item_switch);
        // A numeric time string is formatted by TimeUtils.formatDate. Any other string, including
        // null, makes parseLong throw and is shown as it is.
        try {
            time.setText(TimeUtils.formatDate(Long.parseLong(article.getTime())));
        } catch (NumberFormatException e) {
            time.setText(article.getTime());
        }
        return view;
    }
}
