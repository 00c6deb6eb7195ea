/*
 * Binds each HotlineEntity's knoTitle into search_main_item_info_tv, using the row layout the
 * caller passes in.
 */
package com.eldero.android.product.appproject.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.HotlineEntity;

import java.util.List;

public class SearchMsgHotAdapter extends BaseQuickAdapter<HotlineEntity, BaseViewHolder> {
    public SearchMsgHotAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HotlineEntity item) {
        // knoTitle starts as "", so an entity without a title shows a blank row.
        helper.setText(R.id.search_main_item_info_tv,item.getKnoTitle());
    }
}
