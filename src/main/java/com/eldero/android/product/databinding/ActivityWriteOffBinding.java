/*
 * Binds the layout R.layout.activity_write_off, a LinearLayout root with a top bar, a TextView and
 * a SuperButton, to typed fields. inflate builds the tree and passes it to bind. bind checks the
 * three children in order and either wraps them with the root or throws NullPointerException
 * naming the first missing id.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperButton;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityWriteOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final @NonNull JmTopBar topToolbar;

  public final @NonNull TextView writeRemind;

  public final @NonNull SuperButton writeoffApply;

  private ActivityWriteOffBinding(@NonNull LinearLayout rootView, @NonNull JmTopBar topToolbar,
      @NonNull TextView writeRemind, @NonNull SuperButton writeoffApply) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.writeRemind = writeRemind;
    this.writeoffApply = writeoffApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching is done by hand below, so bind
    // always gets the inflated layout root and not the parent, which the inflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_write_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteOffBinding bind(@NonNull View rootView) {
    int id;
    // If top_toolbar and write_remind are found but writeoff_apply is not, the break leaves id at
    // R.id.writeoff_apply, so the message names that view.
    missingId: {
      id = R.id.top_toolbar;
      JmTopBar topToolbar = (JmTopBar) rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.write_remind;
      TextView writeRemind = (TextView) rootView.findViewById(id);
      if (writeRemind == null) {
        break missingId;
      }

      id = R.id.writeoff_apply;
      SuperButton writeoffApply = (SuperButton) rootView.findViewById(id);
      if (writeoffApply == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when all three
      // children were found.
      return new ActivityWriteOffBinding((LinearLayout) rootView, topToolbar, writeRemind,
          writeoffApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
