/*
 * Binds the one_stop_listview_item layout, a LinearLayout whose only bound child is the yztImg
 * ImageView. inflate creates the tree and passes its root to bind, which throws if that child
 * cannot be found.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class OneStopListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView yztImg;

  private OneStopListviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView yztImg) {
    this.rootView = rootView;
    this.yztImg = yztImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneStopListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneStopListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the LinearLayout itself for bind. parent, if given, only
    // supplies layout params until the optional addView.
    View root = inflater.inflate(R.layout.one_stop_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneStopListviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the id reported on failure can only be yzt_img.
      id = R.id.yzt_img;
      ImageView yztImg = rootView.findViewById(id);
      if (yztImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new OneStopListviewItemBinding((LinearLayout) rootView, yztImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
