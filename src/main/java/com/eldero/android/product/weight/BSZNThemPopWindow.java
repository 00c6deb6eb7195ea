/*
 * Theme variant of the filter dropdown: shows each ColumnEntity by resource name, writes its
 * resource id, and keeps the selected row in a static field.
 */
package com.eldero.android.product.weight;

import android.app.Activity;
import android.widget.TextView;

import com.eldero.android.product.appproject.search.model.ColumnEntity;

import java.util.List;

/**
 * 按主题筛选的下拉框，ThemPos 为选中项
 */
public class BSZNThemPopWindow extends BSZNPopWindow<ColumnEntity> {
    /**
     * Static and separate from the department position, so each filter keeps its own selection
     * across instances; row 0 is the default.
     */
    public static int ThemPos = 0;

    public BSZNThemPopWindow(Activity activity, PopWindowBackground background, List<ColumnEntity> list, TextView them,
                             TextView themId, TextView dept, TextView otherTitle) {
        super(activity, background, list, them, themId, dept, otherTitle);
    }

    @Override
    String name(ColumnEntity item) {
        return item.getResourceName();
    }

    @Override
    String id(ColumnEntity item) {
        return item.getResourceId();
    }

    @Override
    int getPos() {
        return ThemPos;
    }

    @Override
    void setPos(int pos) {
        ThemPos = pos;
    }
}
