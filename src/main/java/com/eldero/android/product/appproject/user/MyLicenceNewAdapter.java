/*
 * Shows UserLicenceNew records as licence cards in a vlayout DelegateAdapter. It reuses the same
 * item layout and view ids as the certificate adapter but fills them differently. Every card gets
 * fixed local background and icon drawables instead of remote images, the licence name and issuing
 * organisation as text, and a hidden hide button. There are no click listeners, and setListNew is
 * the only way to change the rows.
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
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.model.UserLicenceNew;

import java.util.ArrayList;
import java.util.List;

public class MyLicenceNewAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{
    /**
     * Empty until setListNew is called; a null list set there counts as zero items.
     */
    private List<UserLicenceNew> licenceNews = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private Activity activity;

    public MyLicenceNewAdapter(LayoutHelper layoutHelper, Activity activity) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so bind never reads from it.
        if(licenceNews == null || licenceNews.size()==0){
            return 0;
        }
        return licenceNews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same item layout the certificate adapter uses, so the view ids looked up in
        // the holder must exist in it.
        return new MyLicenceHolder(LayoutInflater.from(activity).inflate(R.layout.my_licence_item, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MyLicenceHolder){
            if(licenceNews!=null&&licenceNews.size()>0){
                ((MyLicenceHolder)holder).setDataLicence(licenceNews.get(position));
            }

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Keeps the caller's reference and redraws every row.
     */
    public void setListNew(List<UserLicenceNew> list){
        this.licenceNews = list;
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
        public void setDataLicence(UserLicenceNew userLicenceNew){
            // The hide button is always hidden here, because this adapter has no hide action.
            tv_hide.setVisibility(View.GONE);

            // Each row uses the same two bundled drawables, so images never come from the network.
            iv_bg.setImageResource(R.drawable.js_licence_bg_new);
            iv_icon.setImageResource(R.drawable.js_licence_icon_new);
            tv_name.setText(userLicenceNew.getLicenseName());
            tv_place.setText(userLicenceNew.getLicenseIssueOrgName());
        }
    }
}
