/*
 * Binds the top bar and the finish text of activity_js_change_pwd_finish, whose root is a
 * LinearLayout, so callers use typed fields instead of lookups. Both inflate overloads reach bind,
 * which fails with an exception naming the first missing id.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsChangePwdFinishBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final JmTopBar topToolbar;

  public final TextView tvChangeFinish;

  private ActivityJsChangePwdFinishBinding(LinearLayout rootView,
      JmTopBar topToolbar, TextView tvChangeFinish) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.tvChangeFinish = tvChangeFinish;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityJsChangePwdFinishBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJsChangePwdFinishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is this layout's root. When a parent is given,
    // it only supplies layout params until the root is attached below.
    View root = inflater.inflate(R.layout.activity_js_change_pwd_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJsChangePwdFinishBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_change_finish;
      TextView tvChangeFinish = rootView.findViewById(id);
      if (tvChangeFinish == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; both child lookups have already passed by
      // this point.
      return new ActivityJsChangePwdFinishBinding((LinearLayout) rootView, topToolbar,
          tvChangeFinish);
    }
    // Only a break reaches here, so id names the missing view, and that is top_toolbar if both
    // views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
