/*
 * Binds the views of activity_js_forget_pwd to public fields over a RelativeLayout root: an
 * EditText, a top bar and two TextViews. The inflate overloads feed bind, which builds the binding
 * only when all four ids resolve.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsForgetPwdBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final EditText etInputTele;

  public final JmTopBar topToolbar;

  public final TextView tvLoginName;

  public final TextView tvNext;

  /**
   * Only bind calls this constructor, after each argument has passed its null check.
   */
  private ActivityJsForgetPwdBinding(RelativeLayout rootView,
      EditText etInputTele, JmTopBar topToolbar, TextView tvLoginName,
      TextView tvNext) {
    this.rootView = rootView;
    this.etInputTele = etInputTele;
    this.topToolbar = topToolbar;
    this.tvLoginName = tvLoginName;
    this.tvNext = tvNext;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityJsForgetPwdBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from the XML are not turned into layout
    // params. This form fits setContentView rather than adding the view into a container.
    return inflate(inflater, null, false);
  }

  public static ActivityJsForgetPwdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_js_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJsForgetPwdBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.et_input_tele;
      EditText etInputTele = rootView.findViewById(id);
      if (etInputTele == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_login_name;
      TextView tvLoginName = rootView.findViewById(id);
      if (tvLoginName == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the four lookups succeed, so a wrong root
      // type shows up as a ClassCastException, not as a missing id.
      return new ActivityJsForgetPwdBinding((RelativeLayout) rootView, etInputTele, topToolbar,
          tvLoginName, tvNext);
    }
    // getResourceName turns the stored int id into its resource name, for example et_input_tele if
    // that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
