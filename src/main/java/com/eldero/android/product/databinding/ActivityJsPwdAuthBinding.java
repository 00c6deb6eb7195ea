/*
 * Gives typed access to the views of the activity_js_pwd_auth layout, whose root is a
 * RelativeLayout. Either inflate overload builds the view tree and passes it to bind, which finds
 * six child views by ID and keeps them in final fields for callers to read. If any of them is
 * absent, bind throws a NullPointerException that names the first one it could not find.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

/**
 * The constructor is private and bind is the only path to an instance, so every public field is
 * non-null once an object exists.
 */
public final class ActivityJsPwdAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final RelativeLayout rlRuth;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvPhone;

  private ActivityJsPwdAuthBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imageView, @NonNull RelativeLayout proRelLayout,
      @NonNull RelativeLayout rlRuth, @NonNull JmTopBar topToolbar, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.image = image;
    this.imageView = imageView;
    this.proRelLayout = proRelLayout;
    this.rlRuth = rlRuth;
    this.topToolbar = topToolbar;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsPwdAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsPwdAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so when attachToParent is true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_js_pwd_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsPwdAuthBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      RelativeLayout proRelLayout = rootView.findViewById(id);
      if (proRelLayout == null) {
        break missingId;
      }

      id = R.id.rl_ruth;
      RelativeLayout rlRuth = rootView.findViewById(id);
      if (rlRuth == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a RelativeLayout, which
      // getRoot depends on.
      return new ActivityJsPwdAuthBinding((RelativeLayout) rootView, image, imageView,
          proRelLayout, rlRuth, topToolbar, tvPhone);
    }
    // Example: if only tv_phone is absent, id still holds R.id.tv_phone at the break, so the
    // message ends with that ID's full resource name in package:id/tv_phone form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
