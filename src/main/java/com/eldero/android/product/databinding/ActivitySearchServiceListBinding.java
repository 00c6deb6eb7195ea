/*
 * Wraps the search service list layout in final, typed references: a LinearLayout root holding a
 * no-data LinearLayout, a SmartRefreshLayout, a RecyclerView and a JmTopBar. Both inflate
 * overloads end in bind, which finds each child by ID once and hands all four to the private
 * constructor. bind can also be called on its own with a view inflated elsewhere. getRoot returns
 * the same root view that bind received.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivitySearchServiceListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout listNodataLayout;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView searchServiceRv;

  public final JmTopBar topToolbar;

  private ActivitySearchServiceListBinding(LinearLayout rootView,
      LinearLayout listNodataLayout, SmartRefreshLayout refreshLayout,
      RecyclerView searchServiceRv, JmTopBar topToolbar) {
    this.rootView = rootView;
    this.listNodataLayout = listNodataLayout;
    this.refreshLayout = refreshLayout;
    this.searchServiceRv = searchServiceRv;
    this.topToolbar = topToolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root has no parent to build LayoutParams from and nothing is
   * attached.
   */
  public static ActivitySearchServiceListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchServiceListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than
    // parent. parent only supplies LayoutParams, and it must be non-null when attachToParent is
    // true because addView is called on it.
    View root = inflater.inflate(R.layout.activity_search_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchServiceListBinding bind(View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Lookups run in alphabetical order of ID. If refresh_layout were absent, id would stop at
    // R.id.refresh_layout and the error would give a name of the form package:id/refresh_layout.
    missingId: {
      id = R.id.list_nodata_layout;
      LinearLayout listNodataLayout = rootView.findViewById(id);
      if (listNodataLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_service_rv;
      RecyclerView searchServiceRv = rootView.findViewById(id);
      if (searchServiceRv == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      return new ActivitySearchServiceListBinding((LinearLayout) rootView, listNodataLayout,
          refreshLayout, searchServiceRv, topToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
