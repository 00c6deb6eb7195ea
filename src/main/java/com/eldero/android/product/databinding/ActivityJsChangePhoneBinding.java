/*
 * Binds eight views of activity_js_change_phone to public final fields over a ConstraintLayout
 * root: two text fields, a plain View and several TextViews among them. Both inflate overloads end
 * in bind, the one place where instances are made. bind walks the ids in a fixed order and keeps
 * the current one in id. On the first null it jumps out of the labelled block and throws, naming
 * that id.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.widget.round.JmRoundButton;

public final class ActivityJsChangePhoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final JmRoundButton btnModify;

  public final EditText etCode;

  public final EditText etPhone;

  /**
   * This field is typed as plain View, so bind accepts any view class under this id.
   */
  public final View horizontalDivier;

  public final JmTopBar topbar;

  public final TextView tvCodeTitle;

  public final TextView tvPhoneTitle;

  public final TextView tvSendCode;

  private ActivityJsChangePhoneBinding(ConstraintLayout rootView,
      JmRoundButton btnModify, EditText etCode, EditText etPhone,
      View horizontalDivier, JmTopBar topbar, TextView tvCodeTitle,
      TextView tvPhoneTitle, TextView tvSendCode) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.horizontalDivier = horizontalDivier;
    this.topbar = topbar;
    this.tvCodeTitle = tvCodeTitle;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvSendCode = tvSendCode;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityJsChangePhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJsChangePhoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, addView fails, so callers that attach must
    // pass a parent.
    View root = inflater.inflate(R.layout.activity_js_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJsChangePhoneBinding bind(View rootView) {
    int id;
    // Each break skips the constructor, so no binding is ever built from a partial set of views.
    // For example, if only tv_send_code is missing, seven lookups succeed and the exception still
    // names tv_send_code.
    missingId: {
      id = R.id.btn_modify;
      JmRoundButton btnModify = rootView.findViewById(id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.horizontal_divier;
      // The variable is a View, so this lookup cannot fail through a class mismatch, only through
      // absence.
      View horizontalDivier = rootView.findViewById(id);
      if (horizontalDivier == null) {
        break missingId;
      }

      id = R.id.topbar;
      JmTopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_code_title;
      TextView tvCodeTitle = rootView.findViewById(id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = rootView.findViewById(id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and that is checked only by this cast, after all
      // eight lookups pass.
      return new ActivityJsChangePhoneBinding((ConstraintLayout) rootView, btnModify, etCode,
          etPhone, horizontalDivier, topbar, tvCodeTitle, tvPhoneTitle, tvSendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
