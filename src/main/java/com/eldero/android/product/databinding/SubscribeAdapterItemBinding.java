/*
 * Binds the subscribe_adapter_item layout to a RelativeLayout root holding an ImageView under
 * iv_subscribe and a TextView under tv_subscribe_name. bind looks both up in that order and
 * returns a binding with each stored in a final public field. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class SubscribeAdapterItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivSubscribe;

  public final TextView tvSubscribeName;

  private SubscribeAdapterItemBinding(RelativeLayout rootView,
      ImageView ivSubscribe, TextView tvSubscribeName) {
    this.rootView = rootView;
    this.ivSubscribe = ivSubscribe;
    this.tvSubscribeName = tvSubscribeName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SubscribeAdapterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubscribeAdapterItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same tree as inflating attached,
    // while keeping the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.subscribe_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubscribeAdapterItemBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.iv_subscribe;
      ImageView ivSubscribe = rootView.findViewById(id);
      if (ivSubscribe == null) {
        break missingId;
      }

      // Reached only when iv_subscribe was found; if tv_subscribe_name is absent, the message
      // names it.
      id = R.id.tv_subscribe_name;
      TextView tvSubscribeName = rootView.findViewById(id);
      if (tvSubscribeName == null) {
        break missingId;
      }

      return new SubscribeAdapterItemBinding((RelativeLayout) rootView, ivSubscribe,
          tvSubscribeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
