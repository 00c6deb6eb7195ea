/*
 * Binds a message list item layout with a LinearLayout root to eleven typed child views: three
 * ImageViews, one LinearLayout, two RelativeLayouts and five TextViews. inflate can take a parent
 * whose layout parameters the row receives even when it is not attached, and then passes the row
 * to bind. bind resolves the children one by one in alphabetical field order and fails fast. The
 * first absent id stops the search and is reported by name in a NullPointerException, so a
 * successful return means every field is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class AdapterMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDetialBack;

  @NonNull
  public final ImageView ivMsgIcon;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlMsgDetial;

  @NonNull
  public final TextView tvMsgBigTitle;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgDetial;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgTitle;

  /**
   * Takes the root and the eleven children already resolved by bind. The constructor is private,
   * so every instance passes through bind's checks.
   */
  private AdapterMessageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDetialBack, @NonNull ImageView ivMsgIcon, @NonNull LinearLayout llAll,
      @NonNull RelativeLayout rlDelete, @NonNull RelativeLayout rlMsgDetial,
      @NonNull TextView tvMsgBigTitle, @NonNull TextView tvMsgContent,
      @NonNull TextView tvMsgDetial, @NonNull TextView tvMsgTime, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivDetialBack = ivDetialBack;
    this.ivMsgIcon = ivMsgIcon;
    this.llAll = llAll;
    this.rlDelete = rlDelete;
    this.rlMsgDetial = rlMsgDetial;
    this.tvMsgBigTitle = tvMsgBigTitle;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgDetial = tvMsgDetial;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply parent's layout parameters to the row's
    // root while leaving it detached. With attachToParent true, the row is added right afterwards,
    // before any child lookup.
    View root = inflater.inflate(R.layout.adapter_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up when a break happens. For example, if only
    // tv_msg_time is missing, the first nine lookups succeed, id becomes R.id.tv_msg_time, and the
    // exception names it; tv_msg_title is never searched.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_detial_back;
      ImageView ivDetialBack = (ImageView) rootView.findViewById(id);
      if (ivDetialBack == null) {
        break missingId;
      }

      id = R.id.iv_msg_icon;
      ImageView ivMsgIcon = (ImageView) rootView.findViewById(id);
      if (ivMsgIcon == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = (LinearLayout) rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      // The found views are cast to the declared types. If the layout gives one of these ids to a
      // different widget type, the cast throws ClassCastException instead of the missing-id error.
      id = R.id.rl_delete;
      RelativeLayout rlDelete = (RelativeLayout) rootView.findViewById(id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rl_msg_detial;
      RelativeLayout rlMsgDetial = (RelativeLayout) rootView.findViewById(id);
      if (rlMsgDetial == null) {
        break missingId;
      }

      id = R.id.tv_msg_big_title;
      TextView tvMsgBigTitle = (TextView) rootView.findViewById(id);
      if (tvMsgBigTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      TextView tvMsgContent = (TextView) rootView.findViewById(id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_detial;
      TextView tvMsgDetial = (TextView) rootView.findViewById(id);
      if (tvMsgDetial == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = (TextView) rootView.findViewById(id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = (TextView) rootView.findViewById(id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the TextViews, would compile but bind the wrong views.
      return new AdapterMessageItemBinding((LinearLayout) rootView, ivDelete, ivDetialBack,
          ivMsgIcon, llAll, rlDelete, rlMsgDetial, tvMsgBigTitle, tvMsgContent, tvMsgDetial,
          tvMsgTime, tvMsgTitle);
    }
    // The name comes from the root view's resources, so the message shows the id's resource name
    // and not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
