/*
 * Binds the activity_js_safety_code_set layout, exposing its four EditText inputs, a nested
 * RelativeLayout, the top bar, four TextViews and a plain View as final fields. Either inflate
 * overload builds the view tree and passes its root to bind, which resolves eleven ids one at a
 * time and constructs the binding only when all of them are found. The first id that findViewById
 * cannot resolve is reported in a NullPointerException, and no binding is built in that case.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsSafetyCodeSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCodeSure;

  @NonNull
  public final EditText etNewPhone;

  @NonNull
  public final EditText etSafetyCode;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvSetMessage;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field without a cast.
   */
  @NonNull
  public final View view;

  private ActivityJsSafetyCodeSetBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etCodeSure, @NonNull EditText etNewPhone, @NonNull EditText etSafetyCode,
      @NonNull EditText etVerificationCode, @NonNull RelativeLayout proRelLayout,
      @NonNull JmTopBar topToolbar, @NonNull TextView tvCommit, @NonNull TextView tvSendCode,
      @NonNull TextView tvSetMessage, @NonNull TextView tvVerificationCode, @NonNull View view) {
    this.rootView = rootView;
    this.etCodeSure = etCodeSure;
    this.etNewPhone = etNewPhone;
    this.etSafetyCode = etSafetyCode;
    this.etVerificationCode = etVerificationCode;
    this.proRelLayout = proRelLayout;
    this.topToolbar = topToolbar;
    this.tvCommit = tvCommit;
    this.tvSendCode = tvSendCode;
    this.tvSetMessage = tvSetMessage;
    this.tvVerificationCode = tvVerificationCode;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsSafetyCodeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached; the caller must
    // place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsSafetyCodeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens below and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_js_safety_code_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsSafetyCodeSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the order listed, which fixes which name appears in the error; with
    // tv_send_code and view both absent, the block breaks at tv_send_code, the eighth lookup, and
    // view is never searched.
    missingId: {
      id = R.id.et_code_sure;
      EditText etCodeSure = rootView.findViewById(id);
      if (etCodeSure == null) {
        break missingId;
      }

      id = R.id.et_new_phone;
      EditText etNewPhone = rootView.findViewById(id);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.et_safety_code;
      EditText etSafetyCode = rootView.findViewById(id);
      if (etSafetyCode == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = rootView.findViewById(id);
      if (etVerificationCode == null) {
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

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_set_message;
      TextView tvSetMessage = rootView.findViewById(id);
      if (tvSetMessage == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // findViewById searches the root and all of its descendants, so this view may sit at any
      // depth in the layout.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ActivityJsSafetyCodeSetBinding((RelativeLayout) rootView, etCodeSure, etNewPhone,
          etSafetyCode, etVerificationCode, proRelLayout, topToolbar, tvCommit, tvSendCode,
          tvSetMessage, tvVerificationCode, view);
    }
    // Only reached through a break, with id holding the first missing child; getResourceName
    // renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
