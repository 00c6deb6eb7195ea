/*
 * Binds ColumnEntity rows: title from resourceName, an optional region line and a Glide-loaded
 * category image, with the activity scoping the image loads.
 */
package com.eldero.android.product.appproject.search.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import java.util.List;

public class SearchServiceAdapter extends BaseQuickAdapter<ColumnEntity, BaseViewHolder> {
    private Activity activity;
    public SearchServiceAdapter(int layoutResId, List data,Activity activity) {
        super(layoutResId, data);
        this.activity=activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ColumnEntity item) {
        helper.setText(R.id.search_main_item_service_title,item.getResourceName());
        TextView source = helper.getView(R.id.search_main_item_service_source);
        // TextUtils.isEmpty is true for both null and "", so either one hides the region.
        if(!TextUtils.isEmpty(item.getApplicableregion())){
            source.setText(item.getApplicableregion());
            source.setVisibility(View.VISIBLE);
        }else {
            // Needed because rows are recycled; without it a row could keep the region of the item
            // bound before.
            source.setVisibility(View.GONE);
        }
        ImageView img = helper.getView(R.id.search_main_item_service_img);
        Glide.with(activity).load(item.getCateimgUrl()).into(img);
    }
}
