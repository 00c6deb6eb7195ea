/*
 * Binds the fragment_article_new layout, whose RelativeLayout root holds a JmStatusView, a
 * JmTopBar and a LinearLayout, into one holder. inflate builds the tree, and bind resolves the
 * three children by ID in order. bind then returns the holder or throws a NullPointerException
 * naming the first ID not found.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.JmTopBar;

public final class FragmentArticleNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JmStatusView statusView;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final LinearLayout webviewLinearlayout;

  private FragmentArticleNewBinding(@NonNull RelativeLayout rootView,
      @NonNull JmStatusView statusView, @NonNull JmTopBar topToolbar,
      @NonNull LinearLayout webviewLinearlayout) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.topToolbar = topToolbar;
    this.webviewLinearlayout = webviewLinearlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the view is attached only by the
    // explicit addView below. A caller that attaches the view later passes false.
    View root = inflater.inflate(R.layout.fragment_article_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_view;
      // The lookups search the whole subtree under rootView, so these views may be nested at any
      // depth, not only as direct children.
      JmStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.webview_linearlayout;
      LinearLayout webviewLinearlayout = rootView.findViewById(id);
      if (webviewLinearlayout == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException when given a root that is not a
      // RelativeLayout, such as a view from another layout.
      return new FragmentArticleNewBinding((RelativeLayout) rootView, statusView, topToolbar,
          webviewLinearlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
