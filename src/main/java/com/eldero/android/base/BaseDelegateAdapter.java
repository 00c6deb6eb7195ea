/*
 * Base adapter for one section of a vlayout DelegateAdapter. The section's LayoutHelper is passed
 * in once and handed back to the parent layout. For each row, the subclass supplies a binding and
 * then the BaseHolder that wraps it; binding passes the item and position to the holder and sets a
 * click listener that reports the same pair. notifyRefresh replaces the list and notifyMore
 * appends to it, and both redraw the whole section.
 */
package com.eldero.android.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDelegateAdapter<T,B extends ViewBinding> extends DelegateAdapter.Adapter<BaseHolder<T, B>>{

    public List<T> mInfos;//初始化数据
    public LayoutHelper mLayoutHelper;//设置Item条目布局Helper
    public BaseDelegateAdapter.OnItemClickListener<T> mOnItemClickListener = null;

    public BaseDelegateAdapter(LayoutHelper layoutHelper){
        // The list starts empty rather than null, because getItemCount calls size on it before any
        // data arrives.
        mInfos = new ArrayList<>();//创建数组
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public BaseHolder<T, B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        B inflate = getBinding(inflater,parent,viewType);
        return getHolder(inflate, viewType);
    }

    public abstract B getBinding(LayoutInflater inflater, ViewGroup parent,int viewType);

    public abstract BaseHolder<T, B> getHolder(B inflate, int viewType);

    public void onBindViewHolder(@NonNull BaseHolder<T,B> holder, int position) {
        holder.setData(mInfos.get(position),position);
        // The position is captured when the row is bound, and the item is fetched again from the
        // current list when the click happens.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mInfos.get(position), position);
            }
        });
    }

    public void setOnItemClickListener(BaseDelegateAdapter.OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    //替换全部数据
    public void notifyRefresh(List<T> datas){
        // The adapter keeps the caller's list itself, so later edits to that list show up here.
        // datas must not be null, since getItemCount calls size on it.
        mInfos = datas;
        notifyDataSetChanged();//请求adapter更新list
    }

    //添加多个对象
    public void notifyMore(List<T> datas){
        mInfos.addAll(datas);
        notifyDataSetChanged();//请求adapter更新list
    }

    public List<T> getInfos(){
        return mInfos;
    }

    public T getItem(int pos){
        // The null check matters only if mInfos was set to null; an out-of-range pos still throws
        // from get.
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
