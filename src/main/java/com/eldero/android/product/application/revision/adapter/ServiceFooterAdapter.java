/*
 * A ServiceRowAdapter plus refresh, which asks for a full redraw of the rows it already holds
 * without changing them.
 */
package com.eldero.android.product.application.revision.adapter;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 专区页尾部一段；refresh 在每次载入栏目后重排
 */
public class ServiceFooterAdapter extends ServiceRowAdapter {

    public ServiceFooterAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
