/*
 * Gives typed access to the views of frament_home_center. Both inflate and bind end in a single
 * constructor call. bind casts the root to RelativeLayout and looks up each child by id once, so
 * later code reads the final fields instead of calling findViewById.
 */
package com.eldero.android.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.eldero.android.channel.R;
import com.eldero.android.widget.JmStatusView;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of R.layout.frament_home_center: the tab page container, the bottom tab bar, the
 * update progress text and the status view.
 */
public final class FramentHomeCenterBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final LinearLayout homeBottomLl;
  public final TabLayout homeTablayout;
  public final FrameLayout productHomeFl;
  public final JmStatusView statusView;
  public final TextView updateVersion;

  private FramentHomeCenterBinding(RelativeLayout rootView, LinearLayout homeBottomLl,
      TabLayout homeTablayout, FrameLayout productHomeFl, JmStatusView statusView,
      TextView updateVersion) {
    this.rootView = rootView;
    this.homeBottomLl = homeBottomLl;
    this.homeTablayout = homeTablayout;
    this.productHomeFl = productHomeFl;
    this.statusView = statusView;
    this.updateVersion = updateVersion;
  }

  @Override
  public RelativeLayout getRoot() {
    // The inflated RelativeLayout itself, never the parent passed to inflate.
    return rootView;
  }

  public static FramentHomeCenterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching lets the root get layout params built from the
    // parent. Adding it afterwards when asked has the same effect as attaching during inflation,
    // but still yields the inflated root for bind.
    View root = inflater.inflate(R.layout.frament_home_center, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FramentHomeCenterBinding bind(View rootView) {
    // findViewById returns null for an id that the layout lacks, and that value is stored as is in
    // the matching field.
    return new FramentHomeCenterBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.home_bottom_ll), rootView.findViewById(R.id.home_tablayout),
        rootView.findViewById(R.id.product_home_fl), rootView.findViewById(R.id.status_view),
        rootView.findViewById(R.id.update_version));
  }
}
