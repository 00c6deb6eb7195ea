/*
 * Shows saved search-history rows, each with a delete icon; a tap removes that row, rewrites the
 * whole remaining list as JSON into private shared preferences, then redraws every row.
 */
package com.eldero.android.product.appproject.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.eldero.android.complat.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.HotsearchEntity;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<HotsearchEntity, BaseViewHolder> {
    /**
     * The rows the adapter shows. setNewData replaces them, so a delete takes the current ones first.
     */
    private List<HotsearchEntity> list;
    private Activity activity;
    public SearchHistoryAdapter(int layoutResId, List<HotsearchEntity> data,Activity activity) {
        super(layoutResId, data);
        this.list=data;
        this.activity=activity;
    }

    /**
     * 保存检索历史，列表为空时通知全部移除
     * @param list 检索历史
     */
    public void setHistoryData(List<HotsearchEntity> list) {
        SharedPreferences sp = activity.getSharedPreferences("SP_HotsearchEntity_List",
                Context.MODE_PRIVATE);
        // An empty list becomes [], and Gson drops null fields by default, so an entry with only a
        // name set becomes {"name":"a"}.
        String listdata = new Gson().toJson(list);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_HotsearchEntity_LIST_DATA", listdata);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        // The list must be non-null, because size() is read only after saving.
        if(list.size()==0){
            RxBus.getInstace().post("removeall",null);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, HotsearchEntity item) {
        helper.setText(R.id.history,item.getName());
        ImageView img = helper.getView(R.id.img_delete);
        // Set on each bind, so a recycled row's icon loses its old listener and captures the item
        // shown now.
        img.setOnClickListener(v -> {
            list = getData();
            // HotsearchEntity has no equals override, so only this exact object is removed, not
            // other entries with the same name.
            list.remove(item);
            setHistoryData(list);
            notifyDataSetChanged();
        });

    }
}
