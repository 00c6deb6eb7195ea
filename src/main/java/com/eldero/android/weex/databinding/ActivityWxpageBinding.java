/*
 * View binding for activity_wxpage: a LinearLayout root with a JmTopBar and the included wxpage
 * layout. The included layout is bound into its own LayoutWxpageBinding, so callers reach its
 * container, loading image and status view through the wxpage field.
 */
package com.eldero.android.weex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityWxpageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final JmTopBar topbar;

  public final LayoutWxpageBinding wxpage;

  private ActivityWxpageBinding(LinearLayout rootView, JmTopBar topbar, LayoutWxpageBinding wxpage) {
    this.rootView = rootView;
    this.topbar = topbar;
    this.wxpage = wxpage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWxpageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWxpageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wxpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWxpageBinding bind(View rootView) {
    // The nested binding is built from the view with id wxpage. If that view is missing, binding
    // the nested layout throws.
    return new ActivityWxpageBinding((LinearLayout) rootView, rootView.findViewById(R.id.topbar),
        LayoutWxpageBinding.bind(rootView.findViewById(R.id.wxpage)));
  }
}
