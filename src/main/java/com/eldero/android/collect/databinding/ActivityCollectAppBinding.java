/*
 * Holds typed references to the root RelativeLayout and the four views of the activity_collect_app
 * layout that CollectAppActivity uses. inflate builds the view tree from the layout resource and
 * passes it to bind. bind looks up each required view by id and throws as soon as one is missing.
 */
package com.eldero.android.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.collect.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.JmTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * View binding for the activity_collect_app layout.
 */
public final class ActivityCollectAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartRefreshLayout favoriteRefreshLayout;

  @NonNull
  public final RecyclerView favoriteRv;

  @NonNull
  public final JmStatusView statusView;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityCollectAppBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartRefreshLayout favoriteRefreshLayout, @NonNull RecyclerView favoriteRv,
      @NonNull JmStatusView statusView, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.favoriteRefreshLayout = favoriteRefreshLayout;
    this.favoriteRv = favoriteRv;
    this.statusView = statusView;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached to any view group.
   */
  @NonNull
  public static ActivityCollectAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectAppBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order inside this labelled block, and the first null breaks out with
    // id still set to that view's id. For example, a missing favorite_rv skips the remaining
    // lookups and reaches the throw with R.id.favorite_rv.
    missingId: {
      id = R.id.favorite_refresh_layout;
      SmartRefreshLayout favoriteRefreshLayout = rootView.findViewById(id);
      if (favoriteRefreshLayout == null) {
        break missingId;
      }

      id = R.id.favorite_rv;
      RecyclerView favoriteRv = rootView.findViewById(id);
      if (favoriteRv == null) {
        break missingId;
      }

      id = R.id.status_view;
      JmStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other view type throws
      // ClassCastException.
      return new ActivityCollectAppBinding((RelativeLayout) rootView, favoriteRefreshLayout,
          favoriteRv, statusView, topToolbar);
    }
    // The failing id is converted to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
