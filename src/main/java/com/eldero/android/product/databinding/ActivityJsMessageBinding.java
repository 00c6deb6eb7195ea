/*
 * Binds the views of the activity_js_message layout, whose root is a LinearLayout, to public final
 * fields. inflate produces the root, and bind resolves the four children by id, including a
 * SmartRefreshLayout. bind stops with an exception at the first absent child, so a built binding
 * never holds a null view.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.product.weight.SlideRecyclerView;
import com.eldero.android.widget.JmTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityJsMessageBinding implements ViewBinding {
  /**
   * Unlike the other fields it is not found by id; it is the view given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listNodataLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SlideRecyclerView rvMessage;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityJsMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listNodataLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SlideRecyclerView rvMessage, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.listNodataLayout = listNodataLayout;
    this.refreshLayout = refreshLayout;
    this.rvMessage = rvMessage;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own top view; the attach below calls
    // addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_js_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // If only top_toolbar is absent, the first three lookups succeed and id is left at
    // R.id.top_toolbar for the message.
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

      id = R.id.rv_message;
      SlideRecyclerView rvMessage = rootView.findViewById(id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the top view of the bound tree is
      // another type.
      return new ActivityJsMessageBinding((LinearLayout) rootView, listNodataLayout, refreshLayout,
          rvMessage, topToolbar);
    }
    // getResourceName converts the stored id to its package:type/entry name, so the
    // NullPointerException names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
