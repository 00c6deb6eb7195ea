/*
 * Binds the test_safety_code layout: a LinearLayout root with an EditText under et_safety_code and
 * three TextViews under tv_code_cancel, tv_code_sure and tv_title. bind looks these up in that
 * order and returns a binding holding all four only when each is present. The first absent ID ends
 * the chain and is reported by name in a NullPointerException.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class TestSafetyCodeBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The one EditText among the bound views; its text is read and set through this field.
   */
  public final EditText etSafetyCode;

  public final TextView tvCodeCancel;

  public final TextView tvCodeSure;

  public final TextView tvTitle;

  private TestSafetyCodeBinding(LinearLayout rootView, EditText etSafetyCode,
      TextView tvCodeCancel, TextView tvCodeSure, TextView tvTitle) {
    this.rootView = rootView;
    this.etSafetyCode = etSafetyCode;
    this.tvCodeCancel = tvCodeCancel;
    this.tvCodeSure = tvCodeSure;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TestSafetyCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TestSafetyCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_safety_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TestSafetyCodeBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.et_safety_code;
      EditText etSafetyCode = rootView.findViewById(id);
      if (etSafetyCode == null) {
        break missingId;
      }

      id = R.id.tv_code_cancel;
      TextView tvCodeCancel = rootView.findViewById(id);
      if (tvCodeCancel == null) {
        break missingId;
      }

      id = R.id.tv_code_sure;
      TextView tvCodeSure = rootView.findViewById(id);
      if (tvCodeSure == null) {
        break missingId;
      }

      // tv_title is looked up last, so a layout missing both it and tv_code_cancel reports
      // tv_code_cancel.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The three TextViews share one type, so the compiler cannot catch them passed in the wrong
      // order; keep this list matched to the constructor's parameters.
      return new TestSafetyCodeBinding((LinearLayout) rootView, etSafetyCode, tvCodeCancel,
          tvCodeSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
