/*
 * One vlayout section listing LicenceItem rows in my_licence_item, with the name in tv_name and
 * the issuer in tv_place. setData copies the list and redraws every row. A click reports the bound
 * item's licence id to the ItemClickListener, if one is set.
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
import com.eldero.android.product.application.version.entity.LicenceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加的证照列表：名称与发证机关，点一行把该证照的 id 交给 ItemClickListener
 */
public class LicenceAdapter extends DelegateAdapter.Adapter<LicenceAdapter.Holder> {

    private final LayoutHelper layoutHelper;
    private final Activity activity;
    /**
     * Starts empty, so getItemCount is 0 before the first setData.
     */
    private List<LicenceItem> licences = new ArrayList<>();
    private ItemClickListener listener;

    public LicenceAdapter(LayoutHelper layoutHelper, Activity activity) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
    }

    public void setData(List<LicenceItem> licences) {
        // The copy keeps later changes to the caller's list from reaching the adapter until
        // setData runs again. licences must not be null, because new ArrayList<>(null) throws
        // NullPointerException.
        this.licences = new ArrayList<>(licences);
        notifyDataSetChanged();
    }

    public void setOnItemClick(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.my_licence_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LicenceItem item = licences.get(position);
        holder.name.setText(item.getName());
        holder.place.setText(item.getIssuer());
        // The click handler keeps the item, not the position, so it reports the id of the licence
        // that row showed when it was bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item.getLicenceId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return licences.size();
    }

    /**
     * Receives the licence id of the clicked row, as LicenceItem.getLicenceId returned it.
     */
    public interface ItemClickListener {
        void onItemClick(String id);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView place;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            place = itemView.findViewById(R.id.tv_place);
        }
    }
}
