/*
 * Binds one fixed item position of a BaseDelegateAdapter to a View click. A click forwards the
 * entry at that position in adapter.mInfos, together with the position, to the adapter's
 * mOnItemClickListener.
 */
package app.adapter.click;

import android.view.View;

import com.eldero.android.base.BaseDelegateAdapter;

/**
 * item点击监听
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * 当前Adapter
     */
    public final BaseDelegateAdapter adapter;
    /**
     * item下标
     */
    public final int position;

    /**
     * 初始化对象
     *
     * @param adapter 当前Adapter
     * @param position item下标
     */
    public ItemClickListener(BaseDelegateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // item监听判断
        if (adapter.mOnItemClickListener != null && adapter.mInfos.size() > 0) {
            // mInfos is read at click time, not at construction, so position indexes whatever the
            // list holds when the click happens.
            adapter.mOnItemClickListener.onItemClick(adapter.mInfos.get(position), position);
        }
    }
}
