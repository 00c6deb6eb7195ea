/*
 * Shows each MsgSetting as a row with the app name and a state label, and passes row clicks to an
 * optional listener. notifyRefresh swaps in a whole new list and redraws every row, so there are
 * no per-item change notifications.
 */
package com.eldero.android.message.setting;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.message.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用消息订阅列表：应用名与订阅状态，点击切换
 */
public class MsgSettingsAdapter extends RecyclerView.Adapter<MsgSettingsAdapter.Holder> {
    /**
     * Starts empty so getItemCount returns 0 before the first refresh.
     */
    private List<MsgSetting> list = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * The list is kept by reference, not copied, and must not be null because getItemCount calls
     * size on it.
     */
    public void notifyRefresh(List<MsgSetting> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MsgSetting msgSetting = list.get(position);
        holder.name.setText(msgSetting.getAppName());
        // "1" gives 已订阅 and a selected label the drawable state can style; anything else,
        // including a null state, gives 未订阅 and not selected.
        holder.state.setText("1".equals(msgSetting.getSubscriptionState()) ? "已订阅" : "未订阅");
        holder.state.setSelected("1".equals(msgSetting.getSubscriptionState()));
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(msgSetting, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(MsgSetting msgSetting, int position);
    }

    /**
     * Finds the name and state views once per created row; rebinding reuses them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;

        Holder(android.view.View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.msg_setting_name);
            state = itemView.findViewById(R.id.msg_setting_state);
        }
    }
}
