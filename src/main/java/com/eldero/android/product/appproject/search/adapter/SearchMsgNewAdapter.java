/*
 * Shows each ShenpiSearchEntity's yw_name in search_main_item_info_tv; the binding is the same as
 * SearchMsgNewPAdapter's, so the two differ only in the layout each caller passes.
 */
package com.eldero.android.product.appproject.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;

import java.util.List;

public class SearchMsgNewAdapter extends BaseQuickAdapter<ShenpiSearchEntity, BaseViewHolder> {
    public SearchMsgNewAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShenpiSearchEntity item) {
        helper.setText(R.id.search_main_item_info_tv,item.getYw_name());
    }
}
