/*
 * Base for the sections of a vlayout DelegateAdapter page. Each instance returns the LayoutHelper
 * it was built with, inflates gov_service_item for every row and fills its one text view. Rows are
 * plain Objects, so subclasses can hold ColumnEntity items from setData or other values such as a
 * title string. A ColumnEntity shows its resource name and anything else shows its String.valueOf
 * text.
 */
package com.eldero.android.product.application.revision.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.R;
import com.eldero.android.product.application.revision.listener.ItemClickCallbacks;
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区页各段的共同部分：按给定的 LayoutHelper 排出若干行，栏目行显示栏目名，点一行把它交给 OnItemClickListener
 */
class ServiceRowAdapter extends DelegateAdapter.Adapter<ServiceRowAdapter.Holder> {

    private final LayoutHelper layoutHelper;
    /**
     * Package-visible so subclasses can replace the contents, and every change here must be
     * followed by notifyDataSetChanged.
     */
    final List<Object> rows = new ArrayList<>();
    private ItemClickCallbacks.OnItemClickListener listener;

    ServiceRowAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    public void setData(List<ColumnEntity> columns) {
        rows.clear();
        rows.addAll(columns);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickCallbacks.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gov_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object row = rows.get(position);
        holder.name.setText(row instanceof ColumnEntity ? ((ColumnEntity) row).getResourceName() : String.valueOf(row));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, not at bind time. It can therefore
                // differ from position after moves, and it is RecyclerView.NO_POSITION once the
                // row is removed.
                listener.onItemClick(row, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_service_name);
        }
    }
}
