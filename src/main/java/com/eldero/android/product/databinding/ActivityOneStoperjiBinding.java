/*
 * Binds the activity_one_stoperji layout, rooted in a RelativeLayout, to a ViewPager, a Material
 * TabLayout and a JmTopBar. Both inflate overloads end in bind, and bind can also wrap a tree that
 * is already built. It finds each child by ID under the root and throws on the first one that is
 * absent.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityOneStoperjiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityOneStoperjiBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneStoperjiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneStoperjiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to it, even though the view
    // is not attached here.
    View root = inflater.inflate(R.layout.activity_one_stoperji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneStoperjiBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by name.
    int id;
    // The three lookups run in field order. A break leaves id set to the failed lookup, for
    // example R.id.tab_layout when the pager exists but no tab_layout view is found.
    missingId: {
      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      return new ActivityOneStoperjiBinding((RelativeLayout) rootView, pager, tabLayout,
          topToolbar);
    }
    // getResourceName resolves the ID through the root's own Resources, giving a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
