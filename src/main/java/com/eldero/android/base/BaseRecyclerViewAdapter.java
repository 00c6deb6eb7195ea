/*
 * RecyclerView adapter over a list of items. For each row it asks the subclass for a binding and a
 * holder, gives each holder its item and position, and reports row clicks to an optional listener
 * with the same pair. notifyRefresh swaps in the caller's list and notifyMore appends to it, both
 * redrawing every row. getItemCount reads the list size, so the list must never be null.
 */
package com.eldero.android.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T,B extends ViewBinding> extends RecyclerView.Adapter<BaseHolder<T, B>> {

    public List<T> mInfos = new ArrayList<>();//初始化数据
    public BaseRecyclerViewAdapter.OnItemClickListener<T> mOnItemClickListener = null;

    @Override
    public BaseHolder<T, B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        B inflate = getBinding(inflater,parent,viewType);
        return getHolder(inflate, viewType);
    }

    public abstract B getBinding(LayoutInflater inflater, ViewGroup parent,int viewType);

    public abstract BaseHolder<T, B> getHolder(B inflate, int viewType);

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T, B> holder, int position) {
        holder.setData(mInfos.get(position),position);
        // A new click listener is set on each bind, replacing the previous one when a holder is
        // reused. mOnItemClickListener is read at click time, so a listener set later also works
        // for rows already shown.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mInfos.get(position), position);
            }
        });
    }

    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    //替换全部数据
    public void notifyRefresh(List<T> datas){
        mInfos = datas;
        notifyDataSetChanged();//请求adapter更新list
    }

    //添加多个对象
    public void notifyMore(List<T> datas){
        // This appends to whatever list is held, which after notifyRefresh is the caller's own
        // list. If that list is unmodifiable, addAll throws.
        mInfos.addAll(datas);
        notifyDataSetChanged();//请求adapter更新list
    }

    public List<T> getInfos(){
        return mInfos;
    }

    public T getItem(int pos){
        // The null check only guards a list set to null through notifyRefresh; an out-of-range pos
        // still throws.
        return mInfos == null ? null : mInfos.get(pos);
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    //条目点击监听
    public interface OnItemClickListener<T> {
        void onItemClick(@Nullable T item, int position);
    }
}
