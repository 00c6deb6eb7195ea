/*
 * RecyclerView adapter for top-level site categories, built on the same TextView row layout as
 * SiteListAdapter. A tap makes the tapped category the only selected one in the whole list,
 * redraws every row, and then tells the optional listener.
 */
package com.eldero.android.appsite.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.R;
import com.eldero.android.appsite.bean.SiteSort;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级站点分类列表，点中的一项标为选中
 */
public class SiteSortListAdapter extends RecyclerView.Adapter<SiteSortListAdapter.Holder> {
    private List<SiteSort> list = new ArrayList<>();
    private OnItemClickListener listener;

    public void notifyRefresh(List<SiteSort> list) {
        // The selection flags of the new list are shown as they arrive; nothing is reset here.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.site_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SiteSort siteSort = list.get(position);
        TextView name = (TextView) holder.itemView;
        name.setText(siteSort.getName());
        name.setSelected(siteSort.isSelected());
        holder.itemView.setOnClickListener(v -> {
            for (SiteSort item : list) {
                // Compares by identity, so exactly the tapped instance ends up selected; for
                // example, tapping row 2 of 4 clears rows 0, 1 and 3.
                item.setSelected(item == siteSort);
            }
            // A full refresh, because the previously selected row may be any row.
            notifyDataSetChanged();
            if (listener != null) {
                // Runs after the selection update, so the listener already sees the new state.
                listener.onItemClick(siteSort, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SiteSort siteSort, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(android.view.View itemView) {
            super(itemView);
        }
    }
}
