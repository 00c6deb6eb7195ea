/*
 * Binds the views of activity_js_change_name to public final fields under a ConstraintLayout root:
 * a save button, a name field, a top bar and a title text. Inflating goes through bind, which
 * finds each view by id and throws with the missing id's name if any is absent. A returned binding
 * therefore never holds null views.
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

public final class ActivityJsChangeNameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final JmRoundButton btnSave;

  public final EditText etName;

  public final JmTopBar topbar;

  public final TextView tvEmailTitle;

  private ActivityJsChangeNameBinding(ConstraintLayout rootView,
      JmRoundButton btnSave, EditText etName, JmTopBar topbar,
      TextView tvEmailTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etName = etName;
    this.topbar = topbar;
    this.tvEmailTitle = tvEmailTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, cast to ConstraintLayout, so repeated calls give
    // the same instance.
    return rootView;
  }

  public static ActivityJsChangeNameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJsChangeNameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root even when a parent is
    // given. The root is then added to the parent explicitly below.
    View root = inflater.inflate(R.layout.activity_js_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJsChangeNameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save;
      JmRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.topbar;
      JmTopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      // The id tv_email_title is looked up here into tvEmailTitle, so bind fails if this layout
      // has no view with that id.
      id = R.id.tv_email_title;
      TextView tvEmailTitle = rootView.findViewById(id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      return new ActivityJsChangeNameBinding((ConstraintLayout) rootView, btnSave, etName, topbar,
          tvEmailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
