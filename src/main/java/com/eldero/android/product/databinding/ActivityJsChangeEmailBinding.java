/*
 * Binds the four views of activity_js_change_email to public fields under a ConstraintLayout root.
 * The inflate overloads create the tree and pass it to bind. bind checks each id in turn and
 * throws, naming the first absent one, instead of returning a partly filled binding.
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

public final class ActivityJsChangeEmailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final JmRoundButton btnSave;

  public final EditText etEmail;

  public final JmTopBar topbar;

  public final TextView tvEmailTitle;

  /**
   * This constructor is private and bind is its only caller. bind passes each view only after its
   * null check, so every public field is non-null.
   */
  private ActivityJsChangeEmailBinding(ConstraintLayout rootView,
      JmRoundButton btnSave, EditText etEmail, JmTopBar topbar,
      TextView tvEmailTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etEmail = etEmail;
    this.topbar = topbar;
    this.tvEmailTitle = tvEmailTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityJsChangeEmailBinding inflate(LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment, the usual form for an
    // activity content view.
    return inflate(inflater, null, false);
  }

  public static ActivityJsChangeEmailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_js_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJsChangeEmailBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both btn_save and et_email are absent, only btn_save is
      // reported.
      id = R.id.btn_save;
      JmRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.topbar;
      JmTopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = rootView.findViewById(id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type fails this cast after all
      // lookups have passed.
      return new ActivityJsChangeEmailBinding((ConstraintLayout) rootView, btnSave, etEmail, topbar,
          tvEmailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
