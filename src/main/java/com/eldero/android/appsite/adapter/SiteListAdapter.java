/*
 * RecyclerView adapter for the site list. Each row inflates site_list_item and treats its root as
 * a TextView showing the site name, marked selected when Site.isSelected is true. Taps go to an
 * optional listener, and the adapter itself never changes any selection.
 */
package com.eldero.android.appsite.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.R;
import com.eldero.android.appsite.bean.Site;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点列表，已设置的站点标为选中
 */
public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.Holder> {
    private List<Site> list = new ArrayList<>();
    private OnItemClickListener listener;

    public void notifyRefresh(List<Site> list) {
        // Keeps the given list by reference; passing null would make getItemCount throw on size().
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
        Site site = list.get(position);
        // The layout's root must be a TextView; any other root type throws ClassCastException
        // here.
        TextView name = (TextView) holder.itemView;
        name.setText(site.getName());
        name.setSelected(site.isSelected());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position passed on is the one captured at bind time.
                listener.onItemClick(site, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Site site, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(android.view.View itemView) {
            super(itemView);
        }
    }
}
