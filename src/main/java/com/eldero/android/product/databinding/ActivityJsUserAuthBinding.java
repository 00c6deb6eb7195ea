/*
 * Binds the activity_js_user_auth layout, a LinearLayout root with twenty-one required children:
 * six ImageViews, fourteen TextViews and a top bar. Either inflate overload builds the view tree
 * and passes its root to bind, which looks up every child id in a fixed order and builds the
 * binding only when all twenty-one are found. The first id that cannot be resolved is named in a
 * NullPointerException, so a returned binding always has every field set to a non-null view from
 * that one tree.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsUserAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgUserHeader;

  /**
   * ivLev1 through ivLev5 are separate fields rather than an array, so code that updates all five
   * must name each one; the same holds for tvLev1 to tvLev5 and tvLevel1 to tvLevel5.
   */
  @NonNull
  public final ImageView ivLev1;

  @NonNull
  public final ImageView ivLev2;

  @NonNull
  public final ImageView ivLev3;

  @NonNull
  public final ImageView ivLev4;

  @NonNull
  public final ImageView ivLev5;

  @NonNull
  public final TextView reallevel;

  @NonNull
  public final TextView realstatus;

  /**
   * Declared as TextView, and the generic findViewById result is cast on assignment in bind, so a
   * view of another class under stv_head would fail there with ClassCastException.
   */
  @NonNull
  public final TextView stvHead;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvLev1;

  @NonNull
  public final TextView tvLev2;

  @NonNull
  public final TextView tvLev3;

  @NonNull
  public final TextView tvLev4;

  @NonNull
  public final TextView tvLev5;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvLevel4;

  @NonNull
  public final TextView tvLevel5;

  private ActivityJsUserAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgUserHeader,
      @NonNull ImageView ivLev1, @NonNull ImageView ivLev2, @NonNull ImageView ivLev3,
      @NonNull ImageView ivLev4, @NonNull ImageView ivLev5, @NonNull TextView reallevel,
      @NonNull TextView realstatus, @NonNull TextView stvHead, @NonNull JmTopBar topToolbar,
      @NonNull TextView tvAuth, @NonNull TextView tvLev1, @NonNull TextView tvLev2,
      @NonNull TextView tvLev3, @NonNull TextView tvLev4, @NonNull TextView tvLev5,
      @NonNull TextView tvLevel1, @NonNull TextView tvLevel2, @NonNull TextView tvLevel3,
      @NonNull TextView tvLevel4, @NonNull TextView tvLevel5) {
    // Twenty-two assignments, the root plus one per child; a child added to the layout needs a
    // field, a parameter here and a lookup in bind kept in step.
    this.rootView = rootView;
    this.imgUserHeader = imgUserHeader;
    this.ivLev1 = ivLev1;
    this.ivLev2 = ivLev2;
    this.ivLev3 = ivLev3;
    this.ivLev4 = ivLev4;
    this.ivLev5 = ivLev5;
    this.reallevel = reallevel;
    this.realstatus = realstatus;
    this.stvHead = stvHead;
    this.topToolbar = topToolbar;
    this.tvAuth = tvAuth;
    this.tvLev1 = tvLev1;
    this.tvLev2 = tvLev2;
    this.tvLev3 = tvLev3;
    this.tvLev4 = tvLev4;
    this.tvLev5 = tvLev5;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvLevel4 = tvLevel4;
    this.tvLevel5 = tvLevel5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsUserAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsUserAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at this step; the view is attached below
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_js_user_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsUserAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Twenty-one lookups run in field order and stop at the first null; for example, if every view
    // through tv_lev3 resolves but tv_lev4 does not, id holds R.id.tv_lev4 at the break and
    // tv_lev5 and the five tv_level ids are never searched.
    missingId: {
      id = R.id.img_user_header;
      ImageView imgUserHeader = rootView.findViewById(id);
      if (imgUserHeader == null) {
        break missingId;
      }

      id = R.id.iv_lev1;
      ImageView ivLev1 = rootView.findViewById(id);
      if (ivLev1 == null) {
        break missingId;
      }

      id = R.id.iv_lev2;
      ImageView ivLev2 = rootView.findViewById(id);
      if (ivLev2 == null) {
        break missingId;
      }

      id = R.id.iv_lev3;
      ImageView ivLev3 = rootView.findViewById(id);
      if (ivLev3 == null) {
        break missingId;
      }

      id = R.id.iv_lev4;
      ImageView ivLev4 = rootView.findViewById(id);
      if (ivLev4 == null) {
        break missingId;
      }

      id = R.id.iv_lev5;
      ImageView ivLev5 = rootView.findViewById(id);
      if (ivLev5 == null) {
        break missingId;
      }

      id = R.id.reallevel;
      TextView reallevel = rootView.findViewById(id);
      if (reallevel == null) {
        break missingId;
      }

      id = R.id.realstatus;
      TextView realstatus = rootView.findViewById(id);
      if (realstatus == null) {
        break missingId;
      }

      id = R.id.stv_head;
      TextView stvHead = rootView.findViewById(id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = rootView.findViewById(id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_lev1;
      TextView tvLev1 = rootView.findViewById(id);
      if (tvLev1 == null) {
        break missingId;
      }

      id = R.id.tv_lev2;
      TextView tvLev2 = rootView.findViewById(id);
      if (tvLev2 == null) {
        break missingId;
      }

      id = R.id.tv_lev3;
      TextView tvLev3 = rootView.findViewById(id);
      if (tvLev3 == null) {
        break missingId;
      }

      id = R.id.tv_lev4;
      TextView tvLev4 = rootView.findViewById(id);
      if (tvLev4 == null) {
        break missingId;
      }

      id = R.id.tv_lev5;
      TextView tvLev5 = rootView.findViewById(id);
      if (tvLev5 == null) {
        break missingId;
      }

      id = R.id.tv_level1;
      TextView tvLevel1 = rootView.findViewById(id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tv_level2;
      TextView tvLevel2 = rootView.findViewById(id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tv_level3;
      TextView tvLevel3 = rootView.findViewById(id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tv_level4;
      TextView tvLevel4 = rootView.findViewById(id);
      if (tvLevel4 == null) {
        break missingId;
      }

      id = R.id.tv_level5;
      TextView tvLevel5 = rootView.findViewById(id);
      if (tvLevel5 == null) {
        break missingId;
      }

      // Arguments must match the constructor's order exactly; since most are TextView, swapping
      // two of them still compiles and ties a field to the wrong view.
      return new ActivityJsUserAuthBinding((LinearLayout) rootView, imgUserHeader, ivLev1, ivLev2,
          ivLev3, ivLev4, ivLev5, reallevel, realstatus, stvHead, topToolbar, tvAuth, tvLev1,
          tvLev2, tvLev3, tvLev4, tvLev5, tvLevel1, tvLevel2, tvLevel3, tvLevel4, tvLevel5);
    }
    // Only reached through a break, with id holding the first missing child; getResourceName
    // renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
