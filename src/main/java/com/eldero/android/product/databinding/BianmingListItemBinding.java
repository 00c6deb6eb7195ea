/*
 * Binds a list item layout with a RelativeLayout root holding two TextViews, an ImageView and a
 * nested RelativeLayout. inflate builds the view tree from R.layout.bianming_list_item. bind
 * resolves the four children by id and returns a binding only when all are found; otherwise it
 * throws NullPointerException with the first missing id's resource name.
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

public final class BianmingListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView context;

  @NonNull
  public final ImageView jiantou;

  @NonNull
  public final RelativeLayout relativeLayout01;

  @NonNull
  public final TextView textView;

  private BianmingListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView context,
      @NonNull ImageView jiantou, @NonNull RelativeLayout relativeLayout01,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.context = context;
    this.jiantou = jiantou;
    this.relativeLayout01 = relativeLayout01;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BianmingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BianmingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root, which bind needs. The
    // parent would be returned instead if the inflater attached.
    View root = inflater.inflate(R.layout.bianming_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BianmingListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run context, jiantou, relativeLayout_01, textView. If both jiantou and textView are
    // missing, the break at jiantou leaves id there, so only jiantou is named.
    missingId: {
      id = R.id.context;
      TextView context = (TextView) rootView.findViewById(id);
      if (context == null) {
        break missingId;
      }

      id = R.id.jiantou;
      ImageView jiantou = (ImageView) rootView.findViewById(id);
      if (jiantou == null) {
        break missingId;
      }

      // The field is named relativeLayout01, while the id keeps its underscore as
      // R.id.relativeLayout_01. Searching the layout by id means using the underscore form.
      id = R.id.relativeLayout_01;
      RelativeLayout relativeLayout01 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout01 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind is given a view of
      // another type, even when all four children were found.
      return new BianmingListItemBinding((RelativeLayout) rootView, context, jiantou, relativeLayout01,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
