/*
 * Binds the my_licence_item layout: a RelativeLayout root with two ImageViews, a LinearLayout, a
 * RelativeLayout field and three TextViews. bind resolves all seven children by id and either
 * returns a fully populated holder or throws. inflate adds only the creation of the tree and its
 * optional attachment.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class MyLicenceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLicenceBg;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RelativeLayout rlLicence;

  @NonNull
  public final TextView tvHide;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlace;

  /**
   * Private, so every instance comes from bind after all seven lookups have succeeded; the fields
   * are final and never reassigned.
   */
  private MyLicenceItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivLicenceBg, @NonNull LinearLayout llBg, @NonNull RelativeLayout rlLicence,
      @NonNull TextView tvHide, @NonNull TextView tvName, @NonNull TextView tvPlace) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivLicenceBg = ivLicenceBg;
    this.llBg = llBg;
    this.rlLicence = rlLicence;
    this.tvHide = tvHide;
    this.tvName = tvName;
    this.tvPlace = tvPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLicenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment, so the root's
    // layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLicenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps root as the inflated
    // RelativeLayout. With attach true, inflate would return parent, and the cast in bind would
    // then apply to the wrong view.
    View root = inflater.inflate(R.layout.my_licence_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLicenceItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order from iv_icon to tv_place, and id always holds the id being
    // searched. A missing tv_hide is therefore reported as tv_hide even if tv_name is missing too.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_licence_bg;
      ImageView ivLicenceBg = rootView.findViewById(id);
      if (ivLicenceBg == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.rl_licence;
      RelativeLayout rlLicence = rootView.findViewById(id);
      if (rlLicence == null) {
        break missingId;
      }

      id = R.id.tv_hide;
      TextView tvHide = rootView.findViewById(id);
      if (tvHide == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_place;
      TextView tvPlace = rootView.findViewById(id);
      if (tvPlace == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; binding a view of any other type fails here with
      // ClassCastException.
      return new MyLicenceItemBinding((RelativeLayout) rootView, ivIcon, ivLicenceBg, llBg,
          rlLicence, tvHide, tvName, tvPlace);
    }
    // Only a break gets here. The resource name, such as one ending in id/tv_place, identifies the
    // failing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
