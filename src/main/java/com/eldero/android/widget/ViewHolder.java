package com.eldero.android.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in a keyed tag of the row (its plain tag stays free) for the next bind.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag(R.id.widgets_view_holder);
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(R.id.widgets_view_holder, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
