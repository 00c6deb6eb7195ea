/*
 * Turns the activity_electronic_bill layout into an object whose fields hold its views, so callers
 * skip repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds the toolbar and three SuperTextView rows by id and stores them in a new instance;
 * getRoot then returns the tree's top view.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

/**
 * Instances come only from bind, which sets each field once from a single view tree; the fields
 * never change afterward.
 */
public final class ActivityElectronicBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final SuperTextView tvBillFace;

  @NonNull
  public final SuperTextView tvBillFinger;

  @NonNull
  public final SuperTextView tvBillSafecode;

  private ActivityElectronicBillBinding(@NonNull LinearLayout rootView,
      @NonNull JmTopBar topToolbar, @NonNull SuperTextView tvBillFace,
      @NonNull SuperTextView tvBillFinger, @NonNull SuperTextView tvBillSafecode) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.tvBillFace = tvBillFace;
    this.tvBillFinger = tvBillFinger;
    this.tvBillSafecode = tvBillSafecode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectronicBillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElectronicBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater only uses parent to build layout params and adding
    // the view happens below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_electronic_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectronicBillBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view not
    // found.
    missingId: {
      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_bill_face;
      SuperTextView tvBillFace = rootView.findViewById(id);
      if (tvBillFace == null) {
        break missingId;
      }

      id = R.id.tv_bill_finger;
      SuperTextView tvBillFinger = rootView.findViewById(id);
      if (tvBillFinger == null) {
        break missingId;
      }

      id = R.id.tv_bill_safecode;
      SuperTextView tvBillSafecode = rootView.findViewById(id);
      if (tvBillSafecode == null) {
        break missingId;
      }

      // The cast needs the tree's top view to be a LinearLayout.
      return new ActivityElectronicBillBinding((LinearLayout) rootView, topToolbar, tvBillFace,
          tvBillFinger, tvBillSafecode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
