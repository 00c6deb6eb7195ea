/*
 * Binds the activity_jsauth_record layout to its five required views, with a RelativeLayout root.
 * The inflate methods build the tree and call bind, which looks up each id in turn and either
 * returns the binding or throws naming the first missing id.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsauthRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNolicence;

  @NonNull
  public final RelativeLayout rlNoLicence;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvNoLicence;

  private ActivityJsauthRecordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNolicence,
      @NonNull RelativeLayout rlNoLicence, @NonNull RecyclerView rvRecord,
      @NonNull JmTopBar topToolbar, @NonNull TextView tvNoLicence) {
    this.rootView = rootView;
    this.ivNolicence = ivNolicence;
    this.rlNoLicence = rlNoLicence;
    this.rvRecord = rvRecord;
    this.topToolbar = topToolbar;
    this.tvNoLicence = tvNoLicence;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsauthRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsauthRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params; attaching is done separately
    // with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jsauth_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsauthRecordBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to that view's id, which the
    // error path then reports.
    missingId: {
      id = R.id.iv_nolicence;
      ImageView ivNolicence = rootView.findViewById(id);
      if (ivNolicence == null) {
        break missingId;
      }

      id = R.id.rl_no_licence;
      RelativeLayout rlNoLicence = rootView.findViewById(id);
      if (rlNoLicence == null) {
        break missingId;
      }

      id = R.id.rv_record;
      RecyclerView rvRecord = rootView.findViewById(id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_licence;
      TextView tvNoLicence = rootView.findViewById(id);
      if (tvNoLicence == null) {
        break missingId;
      }

      // Built only after all five lookups are non-null; the cast requires the layout's root to be
      // a RelativeLayout.
      return new ActivityJsauthRecordBinding((RelativeLayout) rootView, ivNolicence,
          rlNoLicence, rvRecord, topToolbar, tvNoLicence);
    }
    // Converts the failing id to its resource name so the message names the XML id, for example
    // the entry rv_record if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
