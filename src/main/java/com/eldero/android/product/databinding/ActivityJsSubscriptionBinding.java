/*
 * Holds the RecyclerView and top bar of the activity_js_subscription layout under a LinearLayout
 * root, filled in by bind after inflate builds the view tree. bind fails with the name of the
 * first absent id, so the two fields are never null in a returned binding.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSubscription;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityJsSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSubscription, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.rvSubscription = rvSubscription;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, so it is the view to hand to the screen or
    // container.
    return rootView;
  }

  @NonNull
  public static ActivityJsSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at parent.addView, so callers that want
    // attaching must pass a container.
    View root = inflater.inflate(R.layout.activity_js_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters only for the message: if rv_subscription is missing the call stops there and
    // top_toolbar is never checked.
    missingId: {
      id = R.id.rv_subscription;
      RecyclerView rvSubscription = rootView.findViewById(id);
      if (rvSubscription == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityJsSubscriptionBinding((LinearLayout) rootView, rvSubscription,
          topToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
