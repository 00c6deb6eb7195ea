/*
 * Binds a list of UserCertificateEntity records to licence cards inside a vlayout DelegateAdapter,
 * placed by the LayoutHelper given at construction. setList swaps in a new list and a single
 * isShow flag, then redraws every row. Each bind loads a background and an icon image with Glide,
 * fills the name and group text, and shows or hides the hide button according to isShow. Taps on
 * the background or the hide button go to two optional listeners.
 */
package com.eldero.android.product.appproject.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.model.UserCertificateEntity;

import java.util.ArrayList;
import java.util.List;

public class MyLicenceAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts empty so that binding before setList shows no rows; setList may later replace it with
     * null, which getItemCount treats as zero items.
     */
    private List<UserCertificateEntity> list = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private Activity activity;
    /**
     * One flag shared by every row that decides whether its hide button is visible; only setList
     * changes it.
     */
    private boolean isShow = false;
    public OnClickListener clickListener;
    public OnHideClickListener hideClickListener;
    public MyLicenceAdapter(LayoutHelper layoutHelper, Activity activity){
        this.layoutHelper = layoutHelper;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 items, so onBindViewHolder is not asked for a row in that
        // state.
        if(list==null||list.size()==0){
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MyLicenceHolder){
            if(list!=null&&list.size()>0){
                ((MyLicenceHolder)holder).setData(list.get(position),position);
            }

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same item layout, and viewType is ignored.
        return new MyLicenceHolder(LayoutInflater.from(activity).inflate(R.layout.my_licence_item, parent,false));
    }

    /**
     * Stores the caller's list reference rather than a copy. notifyDataSetChanged rebinds all
     * rows, which is also how a changed isShow reaches rows that are already visible.
     */
    public void setList(List<UserCertificateEntity> list,boolean isShow){
        this.list = list;
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    public class MyLicenceHolder extends RecyclerView.ViewHolder {
        public ImageView iv_bg,iv_icon;
        public TextView tv_name,tv_place,tv_hide;
        public MyLicenceHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_licence_bg);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_place = itemView.findViewById(R.id.tv_place);
            tv_hide = itemView.findViewById(R.id.tv_hide);
        }
        /**
         * position is captured by the hide listener as it was at bind time; a later
         * notifyDataSetChanged rebinds the row and refreshes it.
         */
        public void setData(UserCertificateEntity entity,int position){
            if(list!=null&&list.size()!=0){
                // The images skip Glide's memory cache but keep every variant in the disk cache.
                // Using the application context ties the loads to the app rather than to the
                // activity's lifecycle.
                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(activity.getApplicationContext()).load(entity.getBgpicurl()).apply(options).into(iv_bg);
                Glide.with(activity.getApplicationContext()).load(entity.getIconurl()).apply(options).into(iv_icon);
            }
            tv_name.setText(entity.getName());
            tv_place.setText(entity.getGroupName());
            tv_hide.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // The listener fields are read when the tap happens, so a listener set after binding
            // still gets clicks; while a listener is null, the tap does nothing.
            iv_bg.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.click(entity);
                }
            });
            tv_hide.setOnClickListener(v -> {
                if (hideClickListener != null) {
                    hideClickListener.clickHide(entity, position);
                }
            });
        }

    }

    public void setOnClickListenerLicence(OnClickListener listener){
        this.clickListener = listener;
    }
    public void setOnHideClickListener(OnHideClickListener listener){
        this.hideClickListener = listener;
    }

    /**
     * Receives the entity whose background image was tapped.
     */
    public interface OnClickListener{
        void click(UserCertificateEntity entity);
    }
    /**
     * Receives the entity and its bind-time position when its hide button is tapped.
     */
    public interface OnHideClickListener{
        void clickHide(UserCertificateEntity entity,int position);
    }
}
