/*
 * Binds the bsznlist layout: a SingleLayoutListView, a JmLoadingView, a top bar and three more
 * views under a RelativeLayout root. inflate loads R.layout.activity_bsznlist and passes the root
 * to bind. bind resolves list, ll_message_bad, ll_net_bad, ll_shoucang_nodata, loadingview and
 * top_toolbar in that order. Any absent id stops the search and is reported in a
 * NullPointerException, so a binding never holds a null view.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.widget.JmTopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityBsznlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SingleLayoutListView list;

  @NonNull
  public final LinearLayout llMessageBad;

  /**
   * Typed as a TextView, so the layout's ll_net_bad element must be a TextView or a subclass, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView llNetBad;

  @NonNull
  public final LinearLayout llShoucangNodata;

  @NonNull
  public final JmLoadingView loadingview;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityBsznlistBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityBsznlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBsznlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes bind receive the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_bsznlist, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBsznlistBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Order matters for reporting: if list is absent, the message names list, regardless of the
      // other five.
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

      // All six views were found; the cast requires a RelativeLayout root.
      return new ActivityBsznlistBinding((RelativeLayout) rootView, list, llMessageBad, llNetBad,
          llShoucangNodata, loadingview, topToolbar);
    }
    // id is the one set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
