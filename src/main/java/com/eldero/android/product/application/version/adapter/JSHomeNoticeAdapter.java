/*
 * Shows every notice string inside one row of a vlayout DelegateAdapter. The row count is 1 when
 * the list has entries and 0 otherwise. That single MessageHolder fills a ViewFlipper with one
 * inflated title view per notice. Its "go" text records the click through BaseHelper and opens
 * WrapFragmentActivity with type 7, which that activity maps to MessageFragment.
 */
package com.eldero.android.product.application.version.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.R;
import com.eldero.android.product.base.BaseHelper;
import com.eldero.android.product.base.WrapFragmentActivity;

import java.util.List;

public class JSHomeNoticeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{

    private List<String> notices;
    protected LayoutHelper layoutHelper;
    private BaseHelper navigator;
    private Activity activity;

    public JSHomeNoticeAdapter(LayoutHelper layoutHelper, Activity activity, List<String> notices) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
        this.notices = notices;
        // Built once from the activity and used by the click handler to record notice clicks.
        this.navigator = new BaseHelper(activity);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View messageNoticeView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.js_home_notice_item, parent, false);
        return new MessageHolder(messageNoticeView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageHolder) {
            // Binding is skipped for a null or empty list, matching getItemCount, which then
            // reports no row.
            if (notices != null && notices.size() > 0) {
                MessageHolder messageHolder = (MessageHolder) holder;
                messageHolder.bindNotices(notices, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type, since this adapter only ever produces MessageHolder rows.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Hands back the helper from the constructor so DelegateAdapter places this adapter's rows
        // with it.
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // All notices share one row, so three notices still give a count of 1.
        return notices != null && notices.size() > 0 ? 1:0;
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vf_parent)
        ViewFlipper viewFlipper;
        @BindView(R.id.tv_goto)
        TextView tv_togo;
        @BindView(R.id.rl_wrapper)
        RelativeLayout rl_wrapper;

        public MessageHolder(View itemView) {
            super(itemView);
            // Butter Knife fills the @BindView fields below from itemView through the generated
            // binding class.
            ButterKnife.bind(this, itemView);
        }

        public void bindNotices(final List<String> data, final int position) {
            // Clearing first keeps a rebind from stacking a second copy of every notice in the
            // flipper.
            viewFlipper.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                View messageNoticeItem = LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.js_message_notice_item, null);
                TextView tv_title = messageNoticeItem.findViewById(R.id.tv_title);
                tv_title.setText(data.get(i));
                viewFlipper.addView(messageNoticeItem);
            }

            // The listener is replaced on each bind, so only one is ever attached to the view.
            tv_togo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击公告
                    if (navigator != null) {
                        navigator.recordNoticeClick();
                    }
                    Intent intent = new Intent();
                    // Type 7 makes WrapFragmentActivity show MessageFragment.
                    intent.putExtra("type", 7);
                    intent.setClass(v.getContext(), WrapFragmentActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

}
