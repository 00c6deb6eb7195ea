/*
 * Gives typed access to the four child views of R.layout.activity_search_info_list and to its
 * LinearLayout root. inflate builds the layout and calls bind, while bind can also be used on an
 * already inflated root. bind checks each id in a fixed order and throws naming the first one that
 * is missing, so a returned binding has all four fields set.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivitySearchInfoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView here, while the same id is a LinearLayout in the search info binding; the
   * type follows this layout file.
   */
  @NonNull
  public final TextView listNodataLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView searchMainMsgRv;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivitySearchInfoListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listNodataLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView searchMainMsgRv, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.listNodataLayout = listNodataLayout;
    this.refreshLayout = refreshLayout;
    this.searchMainMsgRv = searchMainMsgRv;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters, and the returned view is the layout
    // root; with attachToParent true it must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_search_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, so if refresh_layout and top_toolbar are both absent, the
   * exception names refresh_layout.
   */
  @NonNull
  public static ActivitySearchInfoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.list_nodata_layout;
      TextView listNodataLayout = rootView.findViewById(id);
      if (listNodataLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_main_msg_rv;
      RecyclerView searchMainMsgRv = rootView.findViewById(id);
      if (searchMainMsgRv == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivitySearchInfoListBinding((LinearLayout) rootView, listNodataLayout,
          refreshLayout, searchMainMsgRv, topToolbar);
    }
    // The message carries the resource name, of the form package:id/entry, rather than the integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
