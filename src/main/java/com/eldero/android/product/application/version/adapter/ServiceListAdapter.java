/*
 * Supplies one row per string in titles to a vlayout DelegateAdapter section, placed by the
 * LayoutHelper given to the constructor. Each row is inflated from gov_service_item, stretched to
 * at least height pixels, and shows its title plus a "+" mark that is visible only while editMode
 * is on. setEditMode flips the flag and rebinds every row so the mark follows it, while a tap on a
 * row passes that row's title to the registered ListItemListener when one is set.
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

import java.util.List;

/**
 * 政务服务页的全部事项：每个分类一段（与页签一一对应），每段至少 height 像素高，滚到某段时它正好占满列表；
 * 编辑状态下每段带"+"标记，点一段把它的标题交给 ListItemListener
 */
public class ServiceListAdapter extends DelegateAdapter.Adapter<ServiceListAdapter.Holder> {

    private final LayoutHelper layoutHelper;
    private final Activity activity;
    private final List<String> titles;
    private final int height;
    private boolean editMode;
    private ListItemListener listener;

    public ServiceListAdapter(LayoutHelper layoutHelper, Activity activity, List<String> titles, int height) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
        this.titles = titles;
        this.height = height;
    }

    /**
     * notifyDataSetChanged is needed because mark visibility is applied only in onBindViewHolder;
     * without it, rows already on screen would keep the old state.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ListItemListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(activity).inflate(R.layout.gov_service_item, parent, false);
        // This is only a floor: a row whose content is taller than height still grows past it.
        item.setMinimumHeight(height);
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String title = titles.get(position);
        holder.name.setText(title);
        holder.mark.setText("+");
        holder.mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The lambda captures this position's title, and each rebind installs a new listener, so a
        // recycled holder never reports an old title; a tap before setOnItemClickListener does
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public interface ListItemListener {
        void onItemClick(String info);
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
