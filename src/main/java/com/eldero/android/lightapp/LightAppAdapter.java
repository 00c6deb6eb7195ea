/*
 * Binds a list of LightAppBean items into a vlayout delegate, either as a two-column grid with
 * divider lines or as a plain four-column grid. The type string given at construction fixes one
 * view type for every position, and that view type picks both the layout resource and the holder
 * class. notifyRefresh replaces the list and notifyMore appends to it, each followed by a full
 * rebind. Clicks go to an optional listener along with the item and its position.
 */
package com.eldero.android.lightapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

public class LightAppAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private  final int TWO_TYPE=0;//两列样式
    private  final int FOUR_TYPE=1;//4列样式
    private OnItemClickListener mOnItemClickListener=null;//组件item的点击事件
    /**
     * notifyRefresh stores the caller's list reference itself, so later notifyMore calls append
     * into that same list.
     */
    private List<LightAppBean> mInfos=new ArrayList<LightAppBean>();
    private LayoutHelper mLayoutHelper;
    /**
     * Only "1" and "2" are recognised; any other value, null included, gives the two-column style.
     */
    private String type;//1是两列、2四列

    public LightAppAdapter(LayoutHelper layoutHelper,String type) {
       this.mLayoutHelper=layoutHelper;
        this.type=type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Unknown view types fall back to the two-column holder, the same fallback getLayoutId uses,
     * so the layout and holder stay paired.
     */
    public RecyclerView.ViewHolder getHolder(View v, int viewType) {
        if (viewType == TWO_TYPE) {
            return new TwoGridHolder(v);
        }else if(viewType == FOUR_TYPE){
            return new FourGridHolder(v);
        }else{
            return new TwoGridHolder(v);
        }
    }

    /**
     * 两列的组件item
     */
    public class TwoGridHolder extends RecyclerView.ViewHolder{
        private final TextView titleTv;
        private final ImageView mImageView;
        private final View rightLine, topLine, bottomLine;

        public TwoGridHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.lightapp_item_title);
            mImageView = itemView.findViewById(R.id.lightapp_item_image);
            rightLine = itemView.findViewById(R.id.right_line);
            topLine = itemView.findViewById(R.id.top_line);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * Divider lines are worked out from the position and the item count. The top line shows
         * only on the first row, the bottom line on every row but the last, and the right line
         * only in the left column.
         */
        public void setData(LightAppBean entity, int position){
            titleTv.setText(entity.getAppname());
            String iconpath=entity.getIconpath();
            new ImageLoader.Builder().load(iconpath).into(mImageView).placeholder(R.drawable.lightapp_placeholder_icon).error(R.drawable.lightapp_placeholder_icon).hasCrossFade(false).show();
            // Positions 0 and 1 make up the first row. The left cell's top line is inset 12dp on
            // the left and the right cell's on the right, so the line stops short of the outer
            // edges.
            if (position == 0) {
                topLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams linelp = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
                linelp.setMargins(DensityUtils.dp2px(12), 0, 0, 0);
            }else if(position==1){
                topLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams linelp = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
                linelp.setMargins(0, 0, DensityUtils.dp2px(12), 0);
            }else{
                topLine.setVisibility(View.GONE);
            }
            // Uses the enclosing adapter's count. For example, 6 items hide the bottom lines at
            // positions 4 and 5, while 5 items hide only position 4, since position 3 shares a row
            // with 2.
            if (getItemCount()%2 == 0) {//总共有偶数个，单独设置最后一行的两个item底部隐藏
                if (position >= (getItemCount() - 2)) {//最后一行
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            } else {//奇数个
                if (position == getItemCount()-1) {//最后一个元素
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            }
            // Even positions are the left column. Margins and visibility are set in both branches
            // because a recycled holder may last have shown the other column.
            if (position%2 == 0) {//偶数
                rightLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams linelp = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
                linelp.setMargins(DensityUtils.dp2px(12), 0, 0, 0);
            } else {
                rightLine.setVisibility(View.GONE);
                RelativeLayout.LayoutParams linelp = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
                linelp.setMargins(0, 0, DensityUtils.dp2px(12), 0);
            }
        }
    }

    /**
     * 四列的组件item
     */
    public static class FourGridHolder extends RecyclerView.ViewHolder{
        private final TextView titleTv;
        private final ImageView mImageView;

        public FourGridHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.lightapp_item_title);
            mImageView = itemView.findViewById(R.id.lightapp_item_image);
        }

        public void setData(LightAppBean entity, int position){
            // This style has no dividers, so only the title and icon are bound and the position
            // does not affect the result.
            titleTv.setText(entity.getAppname());
            String iconpath=entity.getIconpath();
            new ImageLoader.Builder().load(iconpath).into(mImageView).placeholder(R.drawable.lightapp_placeholder_icon).error(R.drawable.lightapp_placeholder_icon).hasCrossFade(false).show();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the type string, picks the binder, matching whatever getHolder
        // created for this view type.
        if (holder instanceof TwoGridHolder) {
           ((TwoGridHolder) holder).setData(mInfos.get(position),position);
        } else if (holder instanceof FourGridHolder) {
            ((FourGridHolder) holder).setData(mInfos.get(position),position);
        }
        // A fresh listener is attached on every bind. It captures this bind's position and reads
        // the item at click time, and the size check skips the call when the list is empty.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                if (mInfos.size()>0){
                    mOnItemClickListener.onItemClick(mInfos.get(position), position);
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one adapter never mixes the two styles.
        if ("1".equals(type)){
            return TWO_TYPE;
        }else if ("2".equals(type)){
            return FOUR_TYPE;
        }
        return TWO_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder looks up views by id in this inflated layout, so the id sets of both layouts
        // have to match their holder classes.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    public int getLayoutId(int viewType) {
        if (viewType == TWO_TYPE) {
            return R.layout.lightapp_two_item;
        }else if(viewType == FOUR_TYPE){
            return R.layout.lightapp_four_item;
        }else{
            return R.layout.lightapp_two_item;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when notifyRefresh was given null.
        return mInfos == null ? 0 :mInfos.size();
    }


    public void notifyRefresh(List<LightAppBean> infos) {
        this.mInfos=infos;
        notifyDataSetChanged();
    }

    public void notifyMore(List<LightAppBean> infos) {
        mInfos.addAll(infos);
        // A full rebind rather than a ranged insert, because the bottom lines of the former last
        // row depend on the item count and must be redrawn.
        notifyDataSetChanged();
    }

    /**
     * 列表item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(LightAppBean bean, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener=listener;
    }
}
