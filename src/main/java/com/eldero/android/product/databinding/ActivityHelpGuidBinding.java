/*
 * Turns the activity_help_guid layout into an object holding its LinearLayout and ViewPager, so
 * callers skip repeated lookups. inflate builds the tree and passes it to bind. bind finds both
 * views by id, or throws naming the first one absent.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.eldero.android.product.R;

public final class ActivityHelpGuidBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout enterll;

  @NonNull
  public final ViewPager guidePages;

  private ActivityHelpGuidBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout enterll,
      @NonNull ViewPager guidePages) {
    this.rootView = rootView;
    this.enterll = enterll;
    this.guidePages = guidePages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpGuidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpGuidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding by hand, keeps both inflate overloads on one path
    // into bind.
    View root = inflater.inflate(R.layout.activity_help_guid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpGuidBinding bind(@NonNull View rootView) {
    int id;
    // enterll is looked up first, so a tree missing both views reports enterll.
    missingId: {
      id = R.id.enterll;
      LinearLayout enterll = rootView.findViewById(id);
      if (enterll == null) {
        break missingId;
      }

      id = R.id.guidePages;
      ViewPager guidePages = rootView.findViewById(id);
      if (guidePages == null) {
        break missingId;
      }

      // The top view must be a FrameLayout for this cast to work.
      return new ActivityHelpGuidBinding((FrameLayout) rootView, enterll, guidePages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
