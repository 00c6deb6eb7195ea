/*
 * One vlayout section that binds LicenceItem cards into my_licence_item. setData copies the list,
 * stores the hasLicence flag and redraws every row. That flag decides whether each item's licence
 * id is also used as the card background. The icon comes from a resource id or is loaded with
 * Glide, depending on its text.
 */
package com.eldero.android.product.application.version.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.eldero.android.R;
import com.eldero.android.product.application.version.entity.LicenceItem;
import com.eldero.android.product.base.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的证件列表：每张证件的图标、名称、发证机关和状态；没有已领证件时列出默认证件
 */
public class MyLicenceAdapter extends DelegateAdapter.Adapter<MyLicenceAdapter.LicenceHolder> {

    private final LayoutHelper layoutHelper;
    private final Activity activity;
    /**
     * Starts empty, so the section has no rows before setData.
     */
    private List<LicenceItem> licences = new ArrayList<>();
    private UserInfo userInfo;
    private boolean hasLicence;

    public MyLicenceAdapter(LayoutHelper layoutHelper, Activity activity) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
    }

    /**
     * hasLicence 为 true 时列出的是用户已领的证件，否则是默认证件
     */
    public void setData(List<LicenceItem> licences, UserInfo userInfo, boolean hasLicence) {
        // A copy is kept, so later changes to the caller's list don't show until setData runs
        // again. A null list throws NullPointerException here.
        this.licences = new ArrayList<>(licences);
        this.userInfo = userInfo;
        this.hasLicence = hasLicence;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LicenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LicenceHolder(LayoutInflater.from(activity).inflate(R.layout.my_licence_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LicenceHolder holder, int position) {
        LicenceItem item = licences.get(position);
        String icon = item.getIconId();
        // An all-digit icon is a drawable resource id: "123" becomes setImageResource(123).
        // TextUtils.isDigitsOnly("") is true, so the isEmpty check sends "" to Glide instead of to
        // Integer.parseInt, which would throw.
        if (icon != null && TextUtils.isDigitsOnly(icon) && !icon.isEmpty()) {
            holder.icon.setImageResource(Integer.parseInt(icon));
        } else {
            // Any other icon text goes to Glide. The application context ties the load to the app
            // rather than to this activity's lifecycle.
            Glide.with(activity.getApplicationContext()).load(icon).into(holder.icon);
        }
        if (!hasLicence) {
            // With default licences, licenceId carries a drawable resource id as digits for the
            // card background. For the user's own licences the background is not set here.
            holder.background.setImageResource(Integer.parseInt(item.getLicenceId()));
        }
        holder.name.setText(item.getName());
        holder.place.setText(item.getIssuer());
        // Status text goes into the tv_hide view found for the status field.
        holder.status.setText(item.getStatus());
    }

    @Override
    public int getItemCount() {
        return licences.size();
    }

    static class LicenceHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ImageView background;
        final TextView name;
        final TextView place;
        final TextView status;

        LicenceHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            background = itemView.findViewById(R.id.iv_licence_bg);
            name = itemView.findViewById(R.id.tv_name);
            place = itemView.findViewById(R.id.tv_place);
            status = itemView.findViewById(R.id.tv_hide);
        }
    }
}
