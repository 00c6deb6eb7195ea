/*
 * Binds the views of the activity_js_user_licence layout to typed fields, so callers reach them
 * without repeated lookups. The inflate methods build the view tree, optionally add it to a
 * parent, and hand it to bind. bind looks up each required ID in turn and builds the binding only
 * when every lookup succeeds. Otherwise it throws, naming the first ID that was not found. All
 * fields are final and set once in the private constructor, so a binding always holds a complete
 * set of views.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsUserLicenceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as the layout's
   * RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvFr;

  @NonNull
  public final TextView tvGr;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewFr;

  @NonNull
  public final View viewGr;

  private ActivityJsUserLicenceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLayout, @NonNull ViewPager pager, @NonNull JmTopBar topToolbar,
      @NonNull TextView tvFr, @NonNull TextView tvGr, @NonNull TextView tvMsg,
      @NonNull TextView tvShow, @NonNull TextView tvTips, @NonNull View viewFr,
      @NonNull View viewGr) {
    this.rootView = rootView;
    this.llLayout = llLayout;
    this.pager = pager;
    this.topToolbar = topToolbar;
    this.tvFr = tvFr;
    this.tvGr = tvGr;
    this.tvMsg = tvMsg;
    this.tvShow = tvShow;
    this.tvTips = tvTips;
    this.viewFr = viewFr;
    this.viewGr = viewGr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsUserLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new tree is left detached and its root layout params get no parent
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsUserLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the root by hand afterwards, so the returned view is
    // always the layout root rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_js_user_licence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsUserLicenceBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it identifies the view that was missing.
    int id;
    // Any break leaves this labeled block and skips the return, falling through to the exception
    // below.
    missingId: {
      id = R.id.ll_layout;
      LinearLayout llLayout = rootView.findViewById(id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_fr;
      TextView tvFr = rootView.findViewById(id);
      if (tvFr == null) {
        break missingId;
      }

      id = R.id.tv_gr;
      TextView tvGr = rootView.findViewById(id);
      if (tvGr == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = rootView.findViewById(id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_fr;
      View viewFr = rootView.findViewById(id);
      if (viewFr == null) {
        break missingId;
      }

      id = R.id.view_gr;
      View viewGr = rootView.findViewById(id);
      if (viewGr == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityJsUserLicenceBinding((RelativeLayout) rootView, llLayout, pager, topToolbar,
          tvFr, tvGr, tvMsg, tvShow, tvTips, viewFr, viewGr);
    }
    // Converts the numeric ID into its resource name. For example, if tv_msg was not found, the
    // message names that entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
