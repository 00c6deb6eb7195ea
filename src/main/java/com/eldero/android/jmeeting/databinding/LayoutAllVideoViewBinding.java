/*
 * Binds one member tile layout: avatar, name, a camera-off label and a user info container, with
 * the root itself exposed as rlVideoItem. inflate builds the tree detached and calls bind, which
 * looks up each child in order and stops at the first one missing, throwing a NullPointerException
 * with its resource name. The root must be an FShapeRelativeLayout because bind casts it for both
 * rootView and rlVideoItem.
 */
package com.eldero.android.jmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.jmeeting.R;
import com.eldero.android.jmeeting.widget.round.FShapeRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutAllVideoViewBinding implements ViewBinding {
  @NonNull
  private final FShapeRelativeLayout rootView;

  @NonNull
  public final ImageView ivMemberAvatar;

  /**
   * Same object as rootView and getRoot(); it comes from a cast, not a lookup.
   */
  @NonNull
  public final FShapeRelativeLayout rlVideoItem;

  @NonNull
  public final TextView tvCameraTurnedOff;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final ConstraintLayout userinfoItem;

  private LayoutAllVideoViewBinding(@NonNull FShapeRelativeLayout rootView,
      @NonNull ImageView ivMemberAvatar, @NonNull FShapeRelativeLayout rlVideoItem,
      @NonNull TextView tvCameraTurnedOff, @NonNull TextView tvMemberName,
      @NonNull ConstraintLayout userinfoItem) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.rlVideoItem = rlVideoItem;
    this.tvCameraTurnedOff = tvCameraTurnedOff;
    this.tvMemberName = tvMemberName;
    this.userinfoItem = userinfoItem;
  }

  @Override
  @NonNull
  public FShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAllVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAllVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_all_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAllVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here, leaving id at the view that was not found.
    missingId: {
      id = R.id.iv_member_avatar;
      ImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      // Cast taken before the remaining lookups, so a wrong root type throws ClassCastException
      // even if later children are missing.
      FShapeRelativeLayout rlVideoItem = (FShapeRelativeLayout) rootView;

      id = R.id.tv_camera_turned_off;
      TextView tvCameraTurnedOff = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraTurnedOff == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.userinfo_item;
      ConstraintLayout userinfoItem = ViewBindings.findChildViewById(rootView, id);
      if (userinfoItem == null) {
        break missingId;
      }

      // Reached only when all four looked-up children exist.
      return new LayoutAllVideoViewBinding((FShapeRelativeLayout) rootView, ivMemberAvatar,
          rlVideoItem, tvCameraTurnedOff, tvMemberName, userinfoItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
