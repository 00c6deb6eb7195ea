/*
 * Binds the activity_phone_rush_register layout, rooted in a LinearLayout, to eleven child views:
 * four LinearLayout rows, a JmTopBar and six TextViews. Callers get an instance through inflate,
 * which loads the layout detached and optionally adds it to a parent, or through bind on an
 * existing tree. bind performs eleven lookups in a fixed order and constructs the object only
 * after every one returns a view, so all public fields are non-null from then on.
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

public final class ActivityPhoneRushRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llRegisteredNumber;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegisterName;

  @NonNull
  public final TextView tvRegisteredCode;

  @NonNull
  public final TextView tvRegisteredNumber;

  @NonNull
  public final TextView tvToLogin;

  @NonNull
  public final TextView tvToRegister;

  /**
   * Arguments arrive in the same order as the lookups in bind. The constructor is private, so no
   * instance can hold a null view.
   */
  private ActivityPhoneRushRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCode, @NonNull LinearLayout llName, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llRegisteredNumber, @NonNull JmTopBar topToolbar,
      @NonNull TextView tvPhone, @NonNull TextView tvRegisterName,
      @NonNull TextView tvRegisteredCode, @NonNull TextView tvRegisteredNumber,
      @NonNull TextView tvToLogin, @NonNull TextView tvToRegister) {
    this.rootView = rootView;
    this.llCode = llCode;
    this.llName = llName;
    this.llPhone = llPhone;
    this.llRegisteredNumber = llRegisteredNumber;
    this.topToolbar = topToolbar;
    this.tvPhone = tvPhone;
    this.tvRegisterName = tvRegisterName;
    this.tvRegisteredCode = tvRegisteredCode;
    this.tvRegisteredNumber = tvRegisteredNumber;
    this.tvToLogin = tvToLogin;
    this.tvToRegister = tvToRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneRushRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneRushRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root rather than the parent.
    // With attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_phone_rush_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneRushRegisterBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by name.
    int id;
    // The labelled block is the single exit for failures: any null lookup jumps past the
    // constructor to the error code, carrying the failed ID in id.
    missingId: {
      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_registered_number;
      LinearLayout llRegisteredNumber = rootView.findViewById(id);
      if (llRegisteredNumber == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      // Each result is cast to the declared local type, so a view of another class under this ID
      // raises ClassCastException instead of the missing-view error.
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_register_name;
      TextView tvRegisterName = rootView.findViewById(id);
      if (tvRegisterName == null) {
        break missingId;
      }

      id = R.id.tv_registered_code;
      TextView tvRegisteredCode = rootView.findViewById(id);
      if (tvRegisteredCode == null) {
        break missingId;
      }

      id = R.id.tv_registered_number;
      TextView tvRegisteredNumber = rootView.findViewById(id);
      if (tvRegisteredNumber == null) {
        break missingId;
      }

      id = R.id.tv_to_login;
      TextView tvToLogin = rootView.findViewById(id);
      if (tvToLogin == null) {
        break missingId;
      }

      id = R.id.tv_to_register;
      TextView tvToRegister = rootView.findViewById(id);
      if (tvToRegister == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eleven lookups, so a missing child
      // is reported before a wrong root type would be.
      return new ActivityPhoneRushRegisterBinding((LinearLayout) rootView, llCode, llName, llPhone,
          llRegisteredNumber, topToolbar, tvPhone, tvRegisterName, tvRegisteredCode,
          tvRegisteredNumber, tvToLogin, tvToRegister);
    }
    // For example, if every view but tv_to_register is present, id is R.id.tv_to_register here and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
