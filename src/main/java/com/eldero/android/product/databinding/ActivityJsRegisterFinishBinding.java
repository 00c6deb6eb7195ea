/*
 * Wraps the views of the activity_js_register_finish layout in one object, so callers reach the
 * login button, form container, spacer and two text views as typed fields instead of repeated
 * lookups. Either inflate overload builds the view tree and passes its root to bind, which looks
 * up each child by id and hands them all to the private constructor. Because bind returns only
 * after every lookup succeeds, every public field is non-null once the binding exists, and a
 * missing child ends the call with an exception naming its id.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.round.JmRoundButton;
import com.eldero.android.widget.round.JmRoundLinearLayout;

public final class ActivityJsRegisterFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JmRoundButton btnLogin;

  @NonNull
  public final JmRoundLinearLayout clForm;

  @NonNull
  public final Space spaceBar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvMessage;

  private ActivityJsRegisterFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull JmRoundButton btnLogin, @NonNull JmRoundLinearLayout clForm,
      @NonNull Space spaceBar, @NonNull TextView tvBack, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.clForm = clForm;
    this.spaceBar = spaceBar;
    this.tvBack = tvBack;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsRegisterFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsRegisterFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets a given parent still supply layout params
    // while attaching stays under the caller's flag; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_js_register_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsRegisterFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn_login resolves but cl_form does not, id still holds R.id.cl_form when the break
    // fires, so the message names cl_form and the last three ids are never searched.
    missingId: {
      id = R.id.btn_login;
      JmRoundButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cl_form;
      JmRoundLinearLayout clForm = rootView.findViewById(id);
      if (clForm == null) {
        break missingId;
      }

      id = R.id.space_bar;
      Space spaceBar = rootView.findViewById(id);
      if (spaceBar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new ActivityJsRegisterFinishBinding((ConstraintLayout) rootView, btnLogin, clForm,
          spaceBar, tvBack, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
