/*
 * View binding for the site select screen. inflate builds activity_site_select with no parent, and
 * the constructor looks up the top bar, the status view and the two RecyclerViews by id. getRoot
 * hands back the LinearLayout root for the caller to attach.
 */
package com.eldero.android.appsite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.JmTopBar;

/**
 * View binding for the activity_site_select layout.
 */
public final class ActivitySiteSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final JmTopBar topToolbar;
  @NonNull
  public final JmStatusView statusView;
  @NonNull
  public final RecyclerView siteSortRl;
  @NonNull
  public final RecyclerView siteRl;

  private ActivitySiteSelectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each view is looked up once; an id absent from the layout leaves its field null.
    this.topToolbar = rootView.findViewById(R.id.top_toolbar);
    this.statusView = rootView.findViewById(R.id.status_view);
    this.siteSortRl = rootView.findViewById(R.id.site_sort_rl);
    this.siteRl = rootView.findViewById(R.id.site_rl);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and attaching is left to
    // the caller.
    View root = inflater.inflate(R.layout.activity_site_select, null, false);
    // The layout's root must be a LinearLayout, or this cast throws.
    return new ActivitySiteSelectBinding((LinearLayout) root);
  }
}
