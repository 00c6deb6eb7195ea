/*
 * Binds the views of the activity_js_input_code layout to public final fields for direct use.
 * inflate builds the tree from that layout and passes its root to bind, which finds the six
 * children by id in order and throws on the first missing one. The private constructor therefore
 * only ever stores non-null views, which are read back through the fields and getRoot.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsInputCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInputTele;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvNext;

  /**
   * Declared as plain View, so any widget at R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private ActivityJsInputCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInputTele, @NonNull LinearLayout llCode,
      @NonNull RelativeLayout proRelLayout, @NonNull JmTopBar topToolbar,
      @NonNull TextView tvNext, @NonNull View view) {
    this.rootView = rootView;
    this.etInputTele = etInputTele;
    this.llCode = llCode;
    this.proRelLayout = proRelLayout;
    this.topToolbar = topToolbar;
    this.tvNext = tvNext;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the inflated view even when a parent is given; the
    // parent then only provides layout params, and attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_js_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsInputCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Example: if et_input_tele and ll_code exist but proRelLayout does not, id holds
    // R.id.proRelLayout when the block is left, and that name appears in the exception.
    missingId: {
      id = R.id.et_input_tele;
      EditText etInputTele = rootView.findViewById(id);
      if (etInputTele == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      RelativeLayout proRelLayout = rootView.findViewById(id);
      if (proRelLayout == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's top view is not a RelativeLayout.
      return new ActivityJsInputCodeBinding((RelativeLayout) rootView, etInputTele, llCode,
          proRelLayout, topToolbar, tvNext, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
