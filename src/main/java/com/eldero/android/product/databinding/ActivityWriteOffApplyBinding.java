/*
 * Binds the layout R.layout.activity_write_off_apply to typed fields. Its root is a LinearLayout
 * holding a top bar, a TextView, an EditTextWithDelete and two Buttons. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up each child by id in a fixed order,
 * then either returns a binding that holds all five or throws an exception naming the first id it
 * could not find.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.widget.JmTopBar;

public final class ActivityWriteOffApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final @NonNull Button sendcodeBtn;

  public final @NonNull JmTopBar topToolbar;

  public final @NonNull TextView userPhone;

  public final @NonNull EditTextWithDelete userPhoneCode;

  public final @NonNull Button userWriteoff;

  private ActivityWriteOffApplyBinding(@NonNull LinearLayout rootView,
      @NonNull Button sendcodeBtn, @NonNull JmTopBar topToolbar, @NonNull TextView userPhone,
      @NonNull EditTextWithDelete userPhoneCode, @NonNull Button userWriteoff) {
    this.rootView = rootView;
    this.sendcodeBtn = sendcodeBtn;
    this.topToolbar = topToolbar;
    this.userPhone = userPhone;
    this.userPhoneCode = userPhoneCode;
    this.userWriteoff = userWriteoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteOffApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters. When
   * attachToParent is true, the view is added afterwards, and parent must then be non-null or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ActivityWriteOffApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_write_off_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteOffApplyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id set to the
    // first view that was not found, and the order of the lookups decides which id the error
    // names.
    missingId: {
      id = R.id.sendcode_btn;
      Button sendcodeBtn = (Button) rootView.findViewById(id);
      if (sendcodeBtn == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = (JmTopBar) rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = (TextView) rootView.findViewById(id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_phone_code;
      EditTextWithDelete userPhoneCode = (EditTextWithDelete) rootView.findViewById(id);
      if (userPhoneCode == null) {
        break missingId;
      }

      id = R.id.user_writeoff;
      Button userWriteoff = (Button) rootView.findViewById(id);
      if (userWriteoff == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      // The child casts above fail the same way if a view with a matching id has a different type.
      return new ActivityWriteOffApplyBinding((LinearLayout) rootView, sendcodeBtn, topToolbar,
          userPhone, userPhoneCode, userWriteoff);
    }
    // Reached only through a break. It turns the numeric id into its resource name, in the
    // package:id/entry form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
