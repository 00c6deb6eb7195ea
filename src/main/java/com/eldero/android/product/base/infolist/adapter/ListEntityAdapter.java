/*
 * Fits the older list type onto InfoListAdapter. The constructor casts the context to Activity, so
 * it must be given an activity. refresh passes the list through a raw List cast into
 * notifyRefresh.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.app.Activity;
import android.content.Context;

import com.eldero.android.infolist.InfoListAdapter;
import com.eldero.android.product.base.infolist.model.ListEntity;

import java.util.List;

/**
 * 旧版信息列表的适配器：即信息列表适配器（按 listType 选行布局），显示页面交给它的列表
 */
public class ListEntityAdapter extends InfoListAdapter {

    public ListEntityAdapter(List<ListEntity> list, Context context) {
        super((Activity) context);
        refresh(list);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void refresh(List<ListEntity> list) {
        notifyRefresh((List) list);
    }
}
