/*
 * Does the same click forwarding for a BaseRecyclerViewAdapter. Each instance holds one position,
 * and a click hands the entry at that position in adapter.mInfos, with the position, to
 * adapter.mOnItemClickListener.
 */
package app.adapter.click;

import android.view.View;

import com.eldero.android.base.BaseRecyclerViewAdapter;

/**
 * item点击监听
 */
public final class RecyclerItemClickListener implements View.OnClickListener {
    /**
     * 当前Adapter
     */
    public final BaseRecyclerViewAdapter adapter;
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
    public RecyclerItemClickListener(BaseRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // item监听判断
        if (adapter.mOnItemClickListener != null && adapter.mInfos.size() > 0) {
            adapter.mOnItemClickListener.onItemClick(adapter.mInfos.get(position), position);
        }
    }
}
