/*
 * A ServiceRowAdapter that can hold a single title row.
 */
package com.eldero.android.product.application.revision.adapter;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 专区页子栏目的标题行
 */
public class ServiceSubAdapter extends ServiceRowAdapter {

    public ServiceSubAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }

    /**
     * Replaces all rows with one String. String.valueOf shows it, so a null title appears as
     * "null".
     */
    public void setTitle(String title) {
        rows.clear();
        rows.add(title);
        notifyDataSetChanged();
    }
}
