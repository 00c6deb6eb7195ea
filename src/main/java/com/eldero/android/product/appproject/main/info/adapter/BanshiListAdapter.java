/*
 * Binds a list of BanshiEntity items into list rows, each showing the title, the Sxname text and
 * an arrow whose visibility depends on hason. The caller owns the list; notifyData swaps in a new
 * one and redraws.
 */
package com.eldero.android.product.appproject.main.info.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;

import com.eldero.android.complat.StringUtils;

import java.util.List;

public class BanshiListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Must be non-null, because getCount calls size on it directly.
     */
    private List<BanshiEntity> list;
    public BanshiListAdapter(Context context,List<BanshiEntity> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderPic vHolder = null;
        // Inflates a row and looks up its three views once; reused rows take them back from the
        // tag, which saves the lookups on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bianming_list_item, null);

            vHolder = new ViewHolderPic();
            vHolder.title = (TextView) convertView.findViewById(R.id.textView);
            vHolder.context = (TextView) convertView.findViewById(R.id.context);
            vHolder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolderPic) convertView.getTag();
        }

        BanshiEntity entity=list.get(position);
        String title=entity.getTitle();
        String oftenbanshi=entity.getSxname();
        String hason=entity.getHason();


        // Every field is rewritten on each bind, so a recycled row never shows the values of the
        // item it held before.
        vHolder.title.setText(title);
        // Sxname is written only when non-empty. Otherwise the row text is cleared.
        if(!TextUtils.isEmpty(oftenbanshi)){
            vHolder.context.setText(oftenbanshi);
        }else{
            vHolder.context.setText("");
        }

        // The arrow shows only when hason is not "0", is not the text "null", and StringUtils.isEmpty(hason) is
        // false.
        if("0".equals(hason)){
            vHolder.jiantou.setVisibility(View.INVISIBLE);
        }else if(StringUtils.isEmpty(hason) || "null".equals(hason)){
            vHolder.jiantou.setVisibility(View.INVISIBLE);
        }else{
            vHolder.jiantou.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces the reference rather than copying, so later changes to the passed list show up on
     * the next redraw.
     */
    public void notifyData(List<BanshiEntity> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public class ViewHolderPic {
        private TextView title;
        private TextView context;
        private ImageView jiantou;

        private ViewHolderPic() {}
    }
}
