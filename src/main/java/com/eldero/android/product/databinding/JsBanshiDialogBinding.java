/*
 * Binds the js_banshi_dialog layout, whose root is a LinearLayout, to seven typed view fields.
 * inflate builds the tree and defers to bind. bind looks up each ID in turn and throws a
 * NullPointerException naming the first one that is absent. Otherwise it passes all seven views to
 * the private constructor, and getRoot later returns the root.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

import androidx.viewbinding.ViewBinding;

public final class JsBanshiDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView locTip;

  public final ImageView shareFriend;

  public final ImageView shareQq;

  public final ImageView shareWeixin;

  public final ImageView shareZone;

  public final TextView updateCancle;

  public final TextView updateYes;

  /**
   * Arguments are positional. Four ImageView and three TextView parameters share types, so a
   * reordering would still compile but would assign the wrong views.
   */
  private JsBanshiDialogBinding(LinearLayout rootView, TextView locTip,
      ImageView shareFriend, ImageView shareQq, ImageView shareWeixin,
      ImageView shareZone, TextView updateCancle, TextView updateYes) {
    this.rootView = rootView;
    this.locTip = locTip;
    this.shareFriend = shareFriend;
    this.shareQq = shareQq;
    this.shareWeixin = shareWeixin;
    this.shareZone = shareZone;
    this.updateCancle = updateCancle;
    this.updateYes = updateYes;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static JsBanshiDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static JsBanshiDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here. Attaching happens just below, so bind
    // always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.js_banshi_dialog, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, with id tracking the current one. For example, if only share_qq is
   * absent, loc_tip and share_friend pass and the exception names share_qq.
   */
  public static JsBanshiDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loc_tip;
      TextView locTip = (TextView) rootView.findViewById(id);
      if (locTip == null) {
        break missingId;
      }

      id = R.id.share_friend;
      ImageView shareFriend = (ImageView) rootView.findViewById(id);
      if (shareFriend == null) {
        break missingId;
      }

      id = R.id.share_qq;
      ImageView shareQq = (ImageView) rootView.findViewById(id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      ImageView shareWeixin = (ImageView) rootView.findViewById(id);
      if (shareWeixin == null) {
        break missingId;
      }

      id = R.id.share_zone;
      ImageView shareZone = (ImageView) rootView.findViewById(id);
      if (shareZone == null) {
        break missingId;
      }

      id = R.id.update_cancle;
      TextView updateCancle = (TextView) rootView.findViewById(id);
      if (updateCancle == null) {
        break missingId;
      }

      id = R.id.update_yes;
      TextView updateYes = (TextView) rootView.findViewById(id);
      if (updateYes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven lookups have succeeded.
      return new JsBanshiDialogBinding((LinearLayout) rootView, locTip, shareFriend, shareQq,
          shareWeixin, shareZone, updateCancle, updateYes);
    }
    // Reached only through a break. The message carries the resource name of the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
