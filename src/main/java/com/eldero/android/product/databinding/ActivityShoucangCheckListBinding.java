/*
 * Wraps the activity_shoucang_check_list layout, a RelativeLayout root, in final references to six
 * children: a SingleLayoutListView, two LinearLayouts, a TextView, a JmLoadingView and a JmTopBar.
 * Each inflate overload inflates the layout and hands the root to bind. bind resolves every child
 * by ID in one pass and throws if any is absent, so a returned binding holds no null view.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.widget.JmTopBar;

public final class ActivityShoucangCheckListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final SingleLayoutListView list;

  public final LinearLayout llMessageBad;

  /**
   * A TextView, unlike the two LinearLayout fields beside it; bind expects R.id.ll_net_bad to be a
   * TextView.
   */
  public final TextView llNetBad;

  public final LinearLayout llShoucangNodata;

  public final JmLoadingView loadingview;

  public final JmTopBar topToolbar;

  private ActivityShoucangCheckListBinding(RelativeLayout rootView,
      SingleLayoutListView list, LinearLayout llMessageBad,
      TextView llNetBad, LinearLayout llShoucangNodata,
      JmLoadingView loadingview, JmTopBar topToolbar) {
    this.rootView = rootView;
    this.list = list;
    this.llMessageBad = llMessageBad;
    this.llNetBad = llNetBad;
    this.llShoucangNodata = llShoucangNodata;
    this.loadingview = loadingview;
    this.topToolbar = topToolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityShoucangCheckListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityShoucangCheckListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself. parent is used only for LayoutParams
    // and for addView, which needs it non-null.
    View root = inflater.inflate(R.layout.activity_shoucang_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityShoucangCheckListBinding bind(View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Trace for a layout lacking ll_net_bad: list and ll_message_bad are found, then id is set to
    // R.id.ll_net_bad. That lookup returns null, and the break jumps past the return, leaving that
    // ID for the error.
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

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new ActivityShoucangCheckListBinding((RelativeLayout) rootView, list, llMessageBad,
          llNetBad, llShoucangNodata, loadingview, topToolbar);
    }
    // The local missingId shares its name with the label without conflict, since Java keeps labels
    // in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
