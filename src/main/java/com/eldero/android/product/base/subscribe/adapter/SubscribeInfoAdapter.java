/*
 * Lists the subscribable columns of one classify, with a subscribe toggle on each row. A click
 * calls SubscribeModel.requestSubscribe with the row's button and spinner. The model then updates
 * the stored my-subscription list. Every message it posts back lands on the main-thread handler
 * built here, which recomputes each row's subscribed flag from that stored list and redraws.
 */
package com.eldero.android.product.base.subscribe.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.base.subscribe.model.SubscribeInfoEntity;
import com.eldero.android.product.base.subscribe.model.SubscribeModel;

import java.util.List;

/**
 * 一个分类下可订阅的栏目：栏目名与订阅键（已订阅时选中，显示“已订阅”）；点键订阅或退订这个栏目
 */
public class SubscribeInfoAdapter extends BaseAdapter {

    private final Context context;
    private final String loginId;
    private final SubscribeModel subscribeModel;
    private List<SubscribeInfoEntity> list;

    public SubscribeInfoAdapter(Context context, List<SubscribeInfoEntity> list, String loginId) {
        this.context = context;
        this.list = list;
        this.loginId = loginId;
        // Any message, success or REQUEST_FAILED, triggers the same recompute, so the rows follow
        // the stored list, not the click.
        this.subscribeModel = new SubscribeModel(context, new Handler(Looper.getMainLooper(), msg -> {
            // A second model with no handler is used only to read the stored list.
            List<SubscribeInfoEntity> mine = new SubscribeModel(context, null).getMyList();
            for (SubscribeInfoEntity info : this.list) {
                // Example: stored R1 and R3, rows R1 and R2. R1 becomes subscribed and R2 does
                // not, because any match in the inner loop keeps the flag true.
                info.setSubscribed(false);
                for (SubscribeInfoEntity my : mine) {
                    info.setSubscribed(info.isSubscribed() || my.getResourceId().equals(info.getResourceId()));
                }
            }
            notifyDataSetChanged();
            return true;
        }));
    }

    public void setInfoList(List<SubscribeInfoEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.subscribe_item, parent, false);
        final SubscribeInfoEntity info = list.get(position);
        // The button and spinner are captured at each bind, so the click listener acts on this
        // row's views as they are bound now.
        final TextView button = view.findViewById(R.id.subscribe_item_btn);
        final View progressBar = view.findViewById(R.id.subscribe_item_progress);
        ((TextView) view.findViewById(R.id.subscribe_item_name)).setText(info.getResourceName());
        button.setSelected(info.isSubscribed());
        button.setText(info.isSubscribed() ? R.string.subscribe_added : R.string.subscribe_add);
        // The spinner is reset to hidden on every bind because rows are recycled.
        progressBar.setVisibility(View.GONE);
        button.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            // A subscribed row sends type 2 to unsubscribe; otherwise type 1 subscribes. Index -1
            // makes the model find the entry by its resource id.
            subscribeModel.requestSubscribe(info.getResourceId(), loginId, info.isSubscribed() ? 2 : 1, -1, button, progressBar);
        });
        return view;
    }
}
