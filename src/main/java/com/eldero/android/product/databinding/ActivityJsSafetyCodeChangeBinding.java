/*
 * Binds the activity_js_safety_code_change layout: a RelativeLayout root holding four EditText
 * inputs, a nested RelativeLayout, a top bar and three TextViews. inflate builds the view tree and
 * bind walks the nine child ids in a fixed order, stopping at the first lookup that returns null.
 * All nine fields are set once in the private constructor and are non-null when bind returns, so
 * callers can use them without checks for as long as they hold the binding.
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

public final class ActivityJsSafetyCodeChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCodeSure;

  @NonNull
  public final EditText etNewPhone;

  @NonNull
  public final EditText etOldCode;

  @NonNull
  public final EditText etSafetyCode;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvOldCode;

  private ActivityJsSafetyCodeChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etCodeSure, @NonNull EditText etNewPhone, @NonNull EditText etOldCode,
      @NonNull EditText etSafetyCode, @NonNull RelativeLayout proRelLayout,
      @NonNull JmTopBar topToolbar, @NonNull TextView tvCommit, @NonNull TextView tvMsg,
      @NonNull TextView tvOldCode) {
    // Each argument is stored as given and never re-queried, so the fields stay tied to the tree
    // that bind searched.
    this.rootView = rootView;
    this.etCodeSure = etCodeSure;
    this.etNewPhone = etNewPhone;
    this.etOldCode = etOldCode;
    this.etSafetyCode = etSafetyCode;
    this.proRelLayout = proRelLayout;
    this.topToolbar = topToolbar;
    this.tvCommit = tvCommit;
    this.tvMsg = tvMsg;
    this.tvOldCode = tvOldCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsSafetyCodeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsSafetyCodeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for layout params here; the view joins it below only when
    // attachToParent is true, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_js_safety_code_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsSafetyCodeChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being checked, so a break carries it out of the block; for example,
    // if et_code_sure and et_new_phone resolve but et_old_code does not, the exception names
    // et_old_code and the remaining six ids are never searched.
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

      id = R.id.et_old_code;
      EditText etOldCode = rootView.findViewById(id);
      if (etOldCode == null) {
        break missingId;
      }

      id = R.id.et_safety_code;
      EditText etSafetyCode = rootView.findViewById(id);
      if (etSafetyCode == null) {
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

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_old_code;
      TextView tvOldCode = rootView.findViewById(id);
      if (tvOldCode == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind is handed a view of
      // another type.
      return new ActivityJsSafetyCodeChangeBinding((RelativeLayout) rootView, etCodeSure, etNewPhone,
          etOldCode, etSafetyCode, proRelLayout, topToolbar, tvCommit, tvMsg, tvOldCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
