/*
 * Binds the five views of activity_js_change_pwd to public fields over a RelativeLayout root: two
 * password fields, a RelativeLayout, a top bar and a commit text. The inflate overloads create the
 * tree and defer to bind. bind requires every listed id to be present and throws, naming the first
 * one missing.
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

public final class ActivityJsChangePwdBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot; proRelLayout is a separate RelativeLayout found
   * inside it by id.
   */
  private final RelativeLayout rootView;

  public final EditText etNewPwd;

  public final EditText etPwdSure;

  public final RelativeLayout proRelLayout;

  public final JmTopBar topToolbar;

  public final TextView tvCommit;

  private ActivityJsChangePwdBinding(RelativeLayout rootView, EditText etNewPwd,
      EditText etPwdSure, RelativeLayout proRelLayout,
      JmTopBar topToolbar, TextView tvCommit) {
    this.rootView = rootView;
    this.etNewPwd = etNewPwd;
    this.etPwdSure = etPwdSure;
    this.proRelLayout = proRelLayout;
    this.topToolbar = topToolbar;
    this.tvCommit = tvCommit;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityJsChangePwdBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  public static ActivityJsChangePwdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_js_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJsChangePwdBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.et_new_pwd;
      EditText etNewPwd = rootView.findViewById(id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_sure;
      EditText etPwdSure = rootView.findViewById(id);
      if (etPwdSure == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      // proRelLayout must be a RelativeLayout here; a view of another type under this id fails
      // with ClassCastException on assignment.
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

      return new ActivityJsChangePwdBinding((RelativeLayout) rootView, etNewPwd, etPwdSure,
          proRelLayout, topToolbar, tvCommit);
    }
    // id still holds the lookup that broke out, so the message names the first missing view in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
