/*
 * Shows subscription toggles in a vlayout section, with one row per SubscribeEntity showing the
 * app name and an on or off icon chosen from its subscription state. refreshData replaces the list
 * and redraws. Tapping an icon passes the row position and the icon view to the registered
 * OnSubscribeClickLister, which carries out the change.
 */
package com.eldero.android.product.appproject.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.presenter.SubscribeEntity;

import java.util.List;

public class JSSubscribeAdapter extends DelegateAdapter.Adapter<JSSubscribeAdapter.SubscribeViewHolder> {

    /**
     * Null until refreshData is called, and getItemCount reports 0 in that state.
     */
    private List<SubscribeEntity> list;
    private OnSubscribeClickLister onSubscribeClickLister;
    private Activity activity;
    private boolean isOpen = false;
    private LayoutHelper layoutHelper;

    public JSSubscribeAdapter(Activity activity, LayoutHelper layoutHelper) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the activity as the context, not the parent's context.
        View view = LayoutInflater.from(activity).inflate(R.layout.subscribe_adapter_item, parent, false);
        return new SubscribeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubscribeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (list != null && list.size() > 0) {
            holder.tv_subscribe_name.setText(list.get(position).getAppName());
            // State "0" selects the closed icon and "1" the open icon. Any other value leaves the
            // icon's current background unchanged.
            if (list.get(position).getSubscriptionState().equals("0")) {
                holder.iv_subscribe.setBackground(activity.getResources().getDrawable(R.drawable.subscription_close));
            } else if (list.get(position).getSubscriptionState().equals("1")) {
                holder.iv_subscribe.setBackground(activity.getResources().getDrawable(R.drawable.subscription_open));
            }
            holder.iv_subscribe.setOnClickListener(v -> {
                // The listener is called without a null check, so it must be registered before any
                // row can be tapped. It receives the position captured at bind time.
                onSubscribeClickLister.onSubscribeClick(position, holder.iv_subscribe);
            });
        }


    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, so the caller controls this section's
        // layout.
        return layoutHelper;
    }

    public static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_subscribe;
        public TextView tv_subscribe_name;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            tv_subscribe_name = itemView.findViewById(R.id.tv_subscribe_name);
            iv_subscribe = itemView.findViewById(R.id.iv_subscribe);
        }
    }

    public void refreshData(List<SubscribeEntity> list) {
        // The list is kept by reference, and notifyDataSetChanged rebinds every row so each icon
        // reflects the new states.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnSubscribeClickListener(OnSubscribeClickLister onSubscribeClickLister) {
        this.onSubscribeClickLister = onSubscribeClickLister;
    }

    public interface OnSubscribeClickLister {
        void onSubscribeClick(int position, ImageView iv_subscribe);
    }
}
