/*
 * Renders each ColumnEntity as a full-width banner image whose height keeps a fixed ratio to the
 * screen width. setImg chooses the picture from the entry's resource name. The list is held by
 * reference, and notifyChange swaps it and redraws. No view holder is used, so the image view is
 * looked up and resized on every bind.
 */
package com.eldero.android.product.appproject.main.info.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class YZTListViewAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount and getView index it directly; the constructor overwrites
     * this initial empty list with the caller's.
     */
    private List<ColumnEntity> hotColumns = new ArrayList<>();
    private Context mContext;

    public YZTListViewAdapter(List<ColumnEntity> hotColumns, Context mContext) {
        this.hotColumns = hotColumns;
        this.mContext = mContext;
    }

    /**
     * Picks a drawable by city name. title must not be null, since a switch on a null String
     * throws NullPointerException. A name with no case clears the image.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setImg(String title,ImageView img){
        switch (title){
            case "南京":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jsnj));
                break;
            case "无锡":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jswx));
                break;
            case "苏州":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jssz));
                break;
            case "南通":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jsnt));
                break;
            case "徐州":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jsxz));
                break;
            case "常州":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jscz));
                break;
            case "宿迁":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jssq));
                break;
            case "镇江":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jszj));
                break;
            case "盐城":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jsyc));
                break;
            case "泰州":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jstz));
                break;
            case "扬州":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jsyz));
                break;
            case "连云港":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jslyg));
                break;
            case "淮安":
                img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jsha));
                break;
            default:
                img.setImageDrawable(null);
                break;
        }
    }
    @Override
    public int getCount() {
        return hotColumns.size();
    }

    @Override
    public Object getItem(int position) {
        return hotColumns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ColumnEntity entity = hotColumns.get(position);
        // Recycled views are reused as they are; setImg either sets or clears the image, so no
        // picture from an earlier row lingers.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.one_stop_listview_item, null);
        }

        ImageView img_yzt = view.findViewById(R.id.yzt_img);
        // Width is the screen width minus 20dp, so a 1080px screen at density 3 gives 1080 - 60 =
        // 1020px.
        int imgWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(20.0F);
        // The cast holds only while yzt_img sits directly in a LinearLayout in
        // one_stop_listview_item; any other parent makes it throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_yzt.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1020px width gives 640*1020/1380
        // = 473px, which keeps the 640:1380 shape.
        layoutParams.height = 640 * imgWidth / 1380;
        img_yzt.setLayoutParams(layoutParams);

        // getResourceName must not return null here, because setImg switches on it.
        String title = entity.getResourceName();
        setImg(title, img_yzt);

        return view;
    }

    /**
     * Replaces the reference rather than copying, so the caller keeps ownership of the list.
     */
    public void notifyChange(List<ColumnEntity> hotColumns){
        this.hotColumns = hotColumns;
        notifyDataSetChanged();
    }
}
