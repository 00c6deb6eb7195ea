/*
 * Binds a record row layout with a RelativeLayout root, an ImageView and two TextViews. bind
 * searches for iv_state, tv_name and tv_time in that order and throws NullPointerException naming
 * the first missing id. The root is exposed both by getRoot and by the public rlRecord field,
 * which hold the same object.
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

public final class AuthRecordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivState;

  /**
   * Holds the same object as the private rootView. bind assigns it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private AuthRecordItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivState,
      @NonNull RelativeLayout rlRecord, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.rlRecord = rlRecord;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthRecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = (ImageView) rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      // This is assigned by a cast, not a search, so rlRecord can never be the id reported as
      // missing. A root that is not a RelativeLayout throws ClassCastException here, after
      // iv_state is found and before tv_name is checked.
      RelativeLayout rlRecord = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // If the view passed in has iv_state and tv_name but no tv_time, this is the step that
      // breaks, and the message names tv_time.
      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new AuthRecordItemBinding((RelativeLayout) rootView, ivState, rlRecord, tvName,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
