/*
 * Binds the fragment_js_new_licence_fr layout to a holder of five required views under a
 * LinearLayout root: an ImageView, a SmartRefreshLayout, a RelativeLayout, a RecyclerView found by
 * rv_licence_fr and a TextView. It has the same fields as FragmentJsNewLicenceBinding except that
 * RecyclerView, and the two classes are unrelated types, so one cannot be passed where the other
 * is expected. inflate builds the tree, and bind checks each ID in order, then returns the holder
 * or throws.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentJsNewLicenceFrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNolicence;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlNoLicence;

  @NonNull
  public final RecyclerView rvLicenceFr;

  @NonNull
  public final TextView tvNoLicence;

  private FragmentJsNewLicenceFrBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNolicence, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlNoLicence, @NonNull RecyclerView rvLicenceFr,
      @NonNull TextView tvNoLicence) {
    this.rootView = rootView;
    this.ivNolicence = ivNolicence;
    this.refreshLayout = refreshLayout;
    this.rlNoLicence = rlNoLicence;
    this.rvLicenceFr = rvLicenceFr;
    this.tvNoLicence = tvNoLicence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJsNewLicenceFrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJsNewLicenceFrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the inflater never adds the view. Attaching happens only
    // once, in the branch below, whatever parent is passed.
    View root = inflater.inflate(R.layout.fragment_js_new_licence_fr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJsNewLicenceFrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_nolicence;
      ImageView ivNolicence = rootView.findViewById(id);
      if (ivNolicence == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_no_licence;
      RelativeLayout rlNoLicence = rootView.findViewById(id);
      if (rlNoLicence == null) {
        break missingId;
      }

      id = R.id.rv_licence_fr;
      // Only this lookup uses a different ID from FragmentJsNewLicenceBinding. If the layout used
      // rv_licence_gr instead, bind would stop here and report rv_licence_fr.
      RecyclerView rvLicenceFr = rootView.findViewById(id);
      if (rvLicenceFr == null) {
        break missingId;
      }

      id = R.id.tv_no_licence;
      TextView tvNoLicence = rootView.findViewById(id);
      if (tvNoLicence == null) {
        break missingId;
      }

      return new FragmentJsNewLicenceFrBinding((LinearLayout) rootView, ivNolicence, refreshLayout,
          rlNoLicence, rvLicenceFr, tvNoLicence);
    }
    // For example, when refresh_layout is absent, id still holds R.id.refresh_layout, so the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
