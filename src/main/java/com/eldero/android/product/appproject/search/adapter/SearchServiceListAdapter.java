/*
 * Renders ColumnEntity rows in the fixed js_item_leftpic layout, putting name, region and a
 * Glide-loaded image into one SuperTextView's centre text, right text and left icon.
 */
package com.eldero.android.product.appproject.search.adapter;

import android.app.Activity;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import java.util.List;

public class SearchServiceListAdapter extends BaseQuickAdapter<ColumnEntity, BaseViewHolder> {
    private Activity activity;
    public SearchServiceListAdapter( List data,Activity activity) {
        super(R.layout.js_item_leftpic, data);
        this.activity=activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ColumnEntity item) {
        SuperTextView stv = helper.getView(R.id.stv1);
        String name = item.getResourceName();
        stv.setCenterString(name);
        // Set even when null or empty, unlike SearchServiceAdapter, which hides an empty region.
        stv.setRightString(item.getApplicableregion());
        Glide.with(activity).load(item.getCateimgUrl()).into(stv.getLeftIconIV());
    }
}
