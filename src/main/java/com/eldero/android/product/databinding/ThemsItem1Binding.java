/*
 * Binds the thems_item1 layout to a LinearLayout root with an ImageView under icon_img and a
 * TextView under title_txt. inflate hands the tree to bind, which looks up both views in that
 * order. It returns a binding, or throws a NullPointerException naming the first absent ID.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class ThemsItem1Binding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Set from the icon_img lookup in bind and never reassigned, since the field is final.
   */
  public final ImageView iconImg;

  public final TextView titleTxt;

  private ThemsItem1Binding(LinearLayout rootView, ImageView iconImg,
      TextView titleTxt) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.titleTxt = titleTxt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ThemsItem1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ThemsItem1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thems_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThemsItem1Binding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.icon_img;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      return new ThemsItem1Binding((LinearLayout) rootView, iconImg, titleTxt);
    }
    // id still holds the ID of the lookup that broke out: R.id.icon_img if the image was absent,
    // otherwise R.id.title_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
