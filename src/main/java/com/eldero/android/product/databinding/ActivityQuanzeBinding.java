/*
 * Binds the activity_quanze layout, rooted in a RelativeLayout, to a ViewPager, a Material
 * TabLayout, an ImageView and two RelativeLayouts. inflate funnels into bind, which finds the five
 * children by ID and fails with a named NullPointerException on the first absent one.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldero.android.product.R;

public final class ActivityQuanzeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView topArrowBackImg;

  @NonNull
  public final RelativeLayout topBackRl;

  @NonNull
  public final RelativeLayout topRl;

  /**
   * Only bind calls this constructor, after confirming that each argument is non-null.
   */
  private ActivityQuanzeBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull ImageView topArrowBackImg,
      @NonNull RelativeLayout topBackRl, @NonNull RelativeLayout topRl) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.topArrowBackImg = topArrowBackImg;
    this.topBackRl = topBackRl;
    this.topRl = topRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuanzeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuanzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. attachToParent decides whether it is added to
    // parent afterwards, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_quanze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuanzeBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by name.
    int id;
    // Lookups start with pager and end with top_rl, and the first null result stops the rest. A
    // layout lacking both top_back_rl and top_rl therefore reports only top_back_rl.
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

      id = R.id.top_arrow_back_img;
      ImageView topArrowBackImg = rootView.findViewById(id);
      if (topArrowBackImg == null) {
        break missingId;
      }

      id = R.id.top_back_rl;
      RelativeLayout topBackRl = rootView.findViewById(id);
      if (topBackRl == null) {
        break missingId;
      }

      id = R.id.top_rl;
      RelativeLayout topRl = rootView.findViewById(id);
      if (topRl == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded. The root cast still throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityQuanzeBinding((RelativeLayout) rootView, pager, tabLayout, topArrowBackImg,
          topBackRl, topRl);
    }
    // The ID left in id is converted to its resource name through the root's Resources for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
