/*
 * Binds the activity_quanze_check_list layout, rooted in a RelativeLayout, to six child views: a
 * SingleLayoutListView, two LinearLayouts, a TextView, a JmLoadingView and a JmTopBar. inflate
 * loads the layout detached, optionally adds it to a parent, and passes the root to bind. bind
 * resolves every child before creating the object, so an instance never carries a null field.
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

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.widget.JmTopBar;

public final class ActivityQuanzeCheckListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SingleLayoutListView list;

  @NonNull
  public final LinearLayout llMessageBad;

  @NonNull
  public final TextView llNetBad;

  @NonNull
  public final LinearLayout llShoucangNodata;

  @NonNull
  public final JmLoadingView loadingview;

  @NonNull
  public final JmTopBar topToolbar;

  /**
   * Parameter order mirrors the lookup order in bind, and the private constructor keeps creation
   * behind those checks.
   */
  private ActivityQuanzeCheckListBinding(@NonNull RelativeLayout rootView,
      @NonNull SingleLayoutListView list, @NonNull LinearLayout llMessageBad,
      @NonNull TextView llNetBad, @NonNull LinearLayout llShoucangNodata,
      @NonNull JmLoadingView loadingview, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.list = list;
    this.llMessageBad = llMessageBad;
    this.llNetBad = llNetBad;
    this.llShoucangNodata = llShoucangNodata;
    this.loadingview = loadingview;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuanzeCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuanzeCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only shapes the root's layout parameters. The
    // explicit addView is the sole attach step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quanze_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuanzeCheckListBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by name.
    int id;
    // A missing view ends the lookups at once. For example, without ll_message_bad the block exits
    // with id equal to R.id.ll_message_bad, and ll_net_bad and the later IDs are never searched.
    missingId: {
      id = R.id.list;
      SingleLayoutListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_message_bad;
      LinearLayout llMessageBad = rootView.findViewById(id);
      if (llMessageBad == null) {
        break missingId;
      }

      id = R.id.ll_net_bad;
      // ll_net_bad is declared as a TextView, so the view under this ID must be a TextView or the
      // assignment throws ClassCastException.
      TextView llNetBad = rootView.findViewById(id);
      if (llNetBad == null) {
        break missingId;
      }

      id = R.id.ll_shoucang_nodata;
      LinearLayout llShoucangNodata = rootView.findViewById(id);
      if (llShoucangNodata == null) {
        break missingId;
      }

      id = R.id.loadingview;
      JmLoadingView loadingview = rootView.findViewById(id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      return new ActivityQuanzeCheckListBinding((RelativeLayout) rootView, list, llMessageBad,
          llNetBad, llShoucangNodata, loadingview, topToolbar);
    }
    // The message ends with the full resource name, such as one ending in id/loadingview when that
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
