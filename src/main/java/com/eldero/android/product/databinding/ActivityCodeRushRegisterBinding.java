/*
 * Wraps the inflated activity_code_rush_register layout and holds typed references to nine of its
 * child views, so callers reach them through public final fields instead of repeated lookups.
 * Either inflate overload creates the view tree and hands it to bind, which resolves each child by
 * id in a fixed order and builds the instance through the private constructor. Callers can also
 * call bind directly on a tree they inflated themselves. The root must be a LinearLayout and all
 * nine ids must resolve, or bind throws instead of returning a partly filled binding.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityCodeRushRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View return type of ViewBinding to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRegisteredNumber;

  @NonNull
  public final LinearLayout llRegisteredPhone;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRegisteredNumber;

  @NonNull
  public final TextView tvRegisteredPhone;

  @NonNull
  public final TextView tvToLogin;

  @NonNull
  public final TextView tvToLoginNew;

  @NonNull
  public final TextView tvToRegister;

  /**
   * Only reached from bind after every lookup succeeded, so none of the stored references is null.
   */
  private ActivityCodeRushRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRegisteredNumber, @NonNull LinearLayout llRegisteredPhone,
      @NonNull JmTopBar topToolbar, @NonNull TextView tvMessage,
      @NonNull TextView tvRegisteredNumber, @NonNull TextView tvRegisteredPhone,
      @NonNull TextView tvToLogin, @NonNull TextView tvToLoginNew, @NonNull TextView tvToRegister) {
    this.rootView = rootView;
    this.llRegisteredNumber = llRegisteredNumber;
    this.llRegisteredPhone = llRegisteredPhone;
    this.topToolbar = topToolbar;
    this.tvMessage = tvMessage;
    this.tvRegisteredNumber = tvRegisteredNumber;
    this.tvRegisteredPhone = tvRegisteredPhone;
    this.tvToLogin = tvToLogin;
    this.tvToLoginNew = tvToLoginNew;
    this.tvToRegister = tvToRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeRushRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeRushRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the parent only supplies layout params; attaching
    // is a separate step, so the returned root is the layout's own view rather than the parent.
    View root = inflater.inflate(R.layout.activity_code_rush_register, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeRushRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_registered_number;
      LinearLayout llRegisteredNumber = rootView.findViewById(id);
      if (llRegisteredNumber == null) {
        break missingId;
      }

      id = R.id.ll_registered_phone;
      LinearLayout llRegisteredPhone = rootView.findViewById(id);
      if (llRegisteredPhone == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_registered_number;
      TextView tvRegisteredNumber = rootView.findViewById(id);
      if (tvRegisteredNumber == null) {
        break missingId;
      }

      id = R.id.tv_registered_phone;
      TextView tvRegisteredPhone = rootView.findViewById(id);
      if (tvRegisteredPhone == null) {
        break missingId;
      }

      id = R.id.tv_to_login;
      TextView tvToLogin = rootView.findViewById(id);
      if (tvToLogin == null) {
        break missingId;
      }

      id = R.id.tv_to_login_new;
      TextView tvToLoginNew = rootView.findViewById(id);
      if (tvToLoginNew == null) {
        break missingId;
      }

      id = R.id.tv_to_register;
      TextView tvToRegister = rootView.findViewById(id);
      if (tvToRegister == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; binding a tree whose root is
      // another type fails here with a ClassCastException.
      return new ActivityCodeRushRegisterBinding((LinearLayout) rootView, llRegisteredNumber,
          llRegisteredPhone, topToolbar, tvMessage, tvRegisteredNumber, tvRegisteredPhone,
          tvToLogin, tvToLoginNew, tvToRegister);
    }
    // Example: if only tv_message is absent, the first three lookups succeed, id still holds
    // R.id.tv_message when the break runs, and the message ends with its name in
    // package:id/tv_message form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
