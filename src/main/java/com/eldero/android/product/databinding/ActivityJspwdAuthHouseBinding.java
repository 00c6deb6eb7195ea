/*
 * Binds the activity_jspwd_auth_house layout, rooted in a RelativeLayout, to seven child views:
 * two ImageViews, two nested RelativeLayouts, a JmTopBar and two TextViews. inflate loads the
 * layout detached, optionally adds it to a parent, and hands the root to bind. bind looks each
 * child up under the root and builds the object only when all of them exist. The fields are final,
 * so one binding object keeps pointing at one view tree for its lifetime.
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
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJspwdAuthHouseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final RelativeLayout rlRuth;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvHouse;

  @NonNull
  public final TextView tvPhone;

  private ActivityJspwdAuthHouseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull ImageView imageView, @NonNull RelativeLayout proRelLayout,
      @NonNull RelativeLayout rlRuth, @NonNull JmTopBar topToolbar, @NonNull TextView tvHouse,
      @NonNull TextView tvPhone) {
    // The constructor is private, so only bind, after its checks, can create an instance.
    this.rootView = rootView;
    this.image = image;
    this.imageView = imageView;
    this.proRelLayout = proRelLayout;
    this.rlRuth = rlRuth;
    this.topToolbar = topToolbar;
    this.tvHouse = tvHouse;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJspwdAuthHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJspwdAuthHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned View is the layout's own root, which bind then casts
    // to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_jspwd_auth_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJspwdAuthHouseBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by name.
    int id;
    // Lookup order matters only for reporting. If both image and tv_phone were absent, id would
    // hold R.id.image when the break happens, so only image is named.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      RelativeLayout proRelLayout = rootView.findViewById(id);
      if (proRelLayout == null) {
        break missingId;
      }

      id = R.id.rl_ruth;
      RelativeLayout rlRuth = rootView.findViewById(id);
      if (rlRuth == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_house;
      TextView tvHouse = rootView.findViewById(id);
      if (tvHouse == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ActivityJspwdAuthHouseBinding((RelativeLayout) rootView, image, imageView,
          proRelLayout, rlRuth, topToolbar, tvHouse, tvPhone);
    }
    // A lookup failure becomes a NullPointerException whose message ends with the resolved entry
    // name, for example id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
