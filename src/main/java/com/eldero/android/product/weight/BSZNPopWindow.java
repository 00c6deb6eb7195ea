/*
 * Base for a single-choice filter dropdown whose rows come from a replaceable list; subclasses
 * supply each row's label and id and where the selected position is stored. Opening shows the
 * background layer first, refreshes the rows so the stored position is highlighted, then shows the
 * list. A row tap stores the position, updates the caller's label, id and the other filter's
 * views, and dismisses, which also hides the background.
 */
package com.eldero.android.product.weight;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 办事指南筛选下拉框：第 0 项为“全部”。选中一项后把名称和 id 写入两个文本框，
 * 已选时名称变蓝、另一筛选项及其标题变灰（两种筛选互斥）
 */
abstract class BSZNPopWindow<T> extends PopupWindow {
    private static final int SELECTED = Color.parseColor("#1677FF");
    private static final int NORMAL = Color.parseColor("#333333");
    private static final int DISABLED = Color.parseColor("#CCCCCC");

    private final PopWindowBackground background;
    private final BaseAdapter adapter;
    /**
     * Not final so setData can swap it; the adapter reads it through the outer instance on every
     * call.
     */
    private List<T> list;

    BSZNPopWindow(Activity activity, PopWindowBackground background, List<T> list, TextView name, TextView id,
                  TextView other, TextView otherTitle) {
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.background = background;
        this.list = list;
        // 12 dp converted to pixels, e.g. density 2.0 gives 24 px on every side of a row.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        ListView listView = (ListView) getContentView();
        listView.setBackgroundColor(Color.WHITE);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return BSZNPopWindow.this.list.size();
            }

            @Override
            public Object getItem(int position) {
                return BSZNPopWindow.this.list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView != null ? (TextView) convertView : new TextView(activity);
                item.setPadding(padding, padding, padding, padding);
                item.setText(name(BSZNPopWindow.this.list.get(position)));
                item.setTextColor(position == getPos() ? SELECTED : NORMAL);
                return item;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, rowId) -> {
            setPos(position);
            boolean all = position == 0;
            name.setText(name(this.list.get(position)));
            // Row 0 writes an empty id; any other row writes that item's id, e.g. tapping row 3
            // stores position 3 and shows item 3's id.
            id.setText(all ? "" : id(this.list.get(position)));
            name.setTextColor(all ? NORMAL : SELECTED);
            // Picking a real item greys out the other filter's label and title; picking row 0
            // restores them to the normal color.
            other.setTextColor(all ? NORMAL : DISABLED);
            otherTitle.setTextColor(all ? NORMAL : DISABLED);
            dismiss();
        });
        // Focusable plus outside touch lets a tap outside the list dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    abstract String name(T item);

    abstract String id(T item);

    abstract int getPos();

    abstract void setPos(int pos);

    public void setData(List<T> list) {
        this.list = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The background is shown first so the list window sits above it.
        background.showAsDropDown(anchor);
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        background.dismiss();
    }
}
