/*
 * One vlayout section showing ColumnEntity services as gov_service_item cells, placed by the given
 * LayoutHelper. setData and setEditMode each redraw every cell. Edit mode shows a "-" mark on each
 * cell, and clicks in either mode report the cell position to the MineItemListener.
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
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务服务页"我的服务"格子：每格一个服务名；编辑状态下每格带"-"标记
 */
public class MineServiceAdapter extends DelegateAdapter.Adapter<MineServiceAdapter.Holder> {

    private final LayoutHelper layoutHelper;
    private final Activity activity;
    /**
     * Starts empty, so the section has no cells before setData.
     */
    private List<ColumnEntity> services = new ArrayList<>();
    private boolean editMode;
    private MineItemListener listener;

    public MineServiceAdapter(LayoutHelper layoutHelper, Activity activity) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
    }

    public void setData(List<ColumnEntity> services) {
        // A null list counts as empty. Otherwise a copy is kept, so later changes to the caller's
        // list don't show until setData runs again.
        this.services = services == null ? new ArrayList<>() : new ArrayList<>(services);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every cell is rebound, because the mark's visibility is set only in onBindViewHolder.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MineItemListener listener) {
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
        holder.name.setText(services.get(position).getResourceName());
        holder.mark.setText("-");
        // GONE rather than INVISIBLE gives the mark's space back to the cell outside edit mode.
        holder.mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position comes from bind time and indexes services. The caller uses it to
                // find the service, for example to remove it in edit mode.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Receives the index into the list last passed to setData.
     */
    public interface MineItemListener {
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
