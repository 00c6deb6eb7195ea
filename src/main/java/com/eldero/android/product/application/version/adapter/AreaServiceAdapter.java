/*
 * One vlayout section listing the titles passed in, one gov_service_item row each, placed by the
 * given LayoutHelper. setEditMode changes a flag and redraws every row, showing or hiding the "+"
 * mark. Clicks report only the row position to the AreaItemListener.
 */
package com.eldero.android.product.application.version.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.R;

import java.util.List;

/**
 * 政务服务页的地市服务横排：每项一个标题；编辑状态下每项带"+"标记
 */
public class AreaServiceAdapter extends DelegateAdapter.Adapter<AreaServiceAdapter.Holder> {

    private final LayoutHelper layoutHelper;
    private final Activity activity;
    /**
     * The caller's list is kept by reference, not copied. getItemCount follows its size, and
     * changes to it show after the next notify.
     */
    private final List<String> titles;
    private boolean editMode;
    private AreaItemListener listener;

    public AreaServiceAdapter(LayoutHelper layoutHelper, Activity activity, List<String> titles) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
        this.titles = titles;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AreaItemListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.gov_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(titles.get(position));
        holder.mark.setText("+");
        // GONE rather than INVISIBLE gives the mark's space back to the row outside edit mode.
        holder.mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position was captured at bind time, so it matches titles only until the list
                // changes without a rebind.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Receives the index into titles of the row that was clicked, in either mode.
     */
    public interface AreaItemListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView mark;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_service_name);
            mark = itemView.findViewById(R.id.tv_service_mark);
        }
    }
}
