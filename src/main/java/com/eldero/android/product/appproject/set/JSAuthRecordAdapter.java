/*
 * Shows authorization records as one vertical linear section of a vlayout DelegateAdapter, with
 * one inflated row per AuthRecordEntity. setEnterprise swaps in the backing list and triggers a
 * full redraw. Each row's holder fills in the title, the validity text and a status icon, and
 * forwards row clicks to the optional ItemClickListener.
 */
package com.eldero.android.product.appproject.set;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.presenter.AuthRecordEntity;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

public class JSAuthRecordAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setEnterprise is called, and getItemCount reports 0 in that state.
     */
    private List<AuthRecordEntity> list;

    public void setEnterprise(List<AuthRecordEntity> list) {
        // The list is kept by reference, so the caller must call setEnterprise again after
        // changing it for rows to refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    public JSAuthRecordAdapter() {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AuthRecordHolder) {
            if (list != null && list.size() > 0) {
                ((AuthRecordHolder) holder).setData(list.get(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_record_item, parent, false);
        return new AuthRecordHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public class AuthRecordHolder extends RecyclerView.ViewHolder {
        public ImageView iv_state;
        public TextView tv_title;
        public TextView tv_time;
        public RelativeLayout rl_record;

        public AuthRecordHolder(View itemView) {
            super(itemView);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_title = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_record = itemView.findViewById(R.id.rl_record);
        }

        public void setData(AuthRecordEntity authRecordEntity) {
            // The listener field is read when the row is clicked, not when it is bound, so a
            // listener set after binding still gets clicks. The entity passed is the one captured
            // at bind time.
            rl_record.setOnClickListener(view -> {
                if (listener != null) {
                    listener.itemClickListener(authRecordEntity);
                }
            });
            tv_title.setText(authRecordEntity.getItemName());
            // The row text is a fixed label prefix followed by the entity's prescription value.
            tv_time.setText(new StringBuilder("授权时效:").append(authRecordEntity.getPrescription()).toString());
            // Status "0" or "1" selects the not-authorized icon and "2" the authorized icon. Any
            // other value, such as "3" or an empty string, falls through to the invalid icon.
            if (authRecordEntity.getStatus().equals("0") || authRecordEntity.getStatus().equals("1")) {
                iv_state.setBackgroundResource(R.drawable.js_record_noauth);
            } else if (authRecordEntity.getStatus().equals("2")) {
                iv_state.setBackgroundResource(R.drawable.js_record_auth);
            } else {
                iv_state.setBackgroundResource(R.drawable.js_record_invalid);
            }
        }
    }

    /**
     * Null unless setItemClickListener is called, in which case row clicks do nothing.
     */
    public ItemClickListener listener;

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void itemClickListener(AuthRecordEntity type);
    }
}
