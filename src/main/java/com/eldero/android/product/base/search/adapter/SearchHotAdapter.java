/*
 * Binds each SearchCondition's title into the hottv text view of the item layout passed in by the
 * caller, so that layout must contain a view with the id hottv.
 */
package com.eldero.android.product.base.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.R;
import com.eldero.android.product.base.search.entity.SearchCondition;

import java.util.List;

/**
 * 热门搜索词与搜索历史的格子：每格一个搜索词（布局里的 hottv）
 */
public class SearchHotAdapter extends BaseQuickAdapter<SearchCondition, BaseViewHolder> {

    public SearchHotAdapter(int layoutResId, List<SearchCondition> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCondition item) {
        helper.setText(R.id.hottv, item.getTitle());
    }
}
