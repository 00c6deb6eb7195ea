/*
 * Binds each HotsearchEntity's name into the hottv text of a hot-search row, with the row layout
 * chosen by the caller.
 */
package com.eldero.android.product.appproject.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.HotsearchEntity;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<HotsearchEntity, BaseViewHolder> {
    public SearchHotAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HotsearchEntity item) {
            // A null name leaves the text blank rather than failing.
            helper.setText(R.id.hottv,item.getName());
    }
}
