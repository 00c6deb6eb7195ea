/*
 * Binds the activity_dept_duty_list_one layout, whose root is a RelativeLayout, to four typed
 * fields: a SingleLayoutListView, a TextView, a JmLoadingView and a JmTopBar. The inflate
 * overloads create the tree and delegate to bind. bind finds each child by id in a fixed order and
 * returns a fully populated instance, or throws for the first id that did not resolve.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.widget.JmTopBar;

public final class ActivityDeptDutyListOneBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SingleLayoutListView list;

  @NonNull
  public final TextView llNetBad;

  @NonNull
  public final JmLoadingView loadingview;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityDeptDutyListOneBinding(@NonNull RelativeLayout rootView,
      @NonNull SingleLayoutListView list, @NonNull TextView llNetBad,
      @NonNull JmLoadingView loadingview, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.list = list;
    this.llNetBad = llNetBad;
    this.loadingview = loadingview;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeptDutyListOneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeptDutyListOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching is requested, so the returned root is this layout's
    // own view; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dept_duty_list_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeptDutyListOneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list;
      SingleLayoutListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_net_bad;
      TextView llNetBad = rootView.findViewById(id);
      if (llNetBad == null) {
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

      // The cast requires a RelativeLayout root; every child passed in is non-null by this point.
      return new ActivityDeptDutyListOneBinding((RelativeLayout) rootView, list, llNetBad,
          loadingview, topToolbar);
    }
    // Example: with ll_net_bad absent, list resolves, the next check breaks with id set to
    // R.id.ll_net_bad, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
