/*
 * Binds each ListEntity into the row layout the caller passes in, writing only its info title.
 * That layout must contain js_appdetail_baseinfo_msg_item_title.
 */
package com.eldero.android.product.application.revision.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.android.R;
import com.eldero.android.product.base.infolist.model.ListEntity;

import java.util.List;

/**
 * 轻应用详情页"相关资讯"的一行：资讯标题
 */
public class InfoMsgAdapter extends BaseQuickAdapter<ListEntity, BaseViewHolder> {

    public InfoMsgAdapter(int layoutResId, List<ListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ListEntity info) {
        holder.setText(R.id.js_appdetail_baseinfo_msg_item_title, info.getInfotitle());
    }
}
