/*
 * Wraps the speech layout, a LinearLayout root, in final references to eight children: five
 * ImageViews, two TextViews and a RelativeLayout. Both inflate overloads inflate activity_speech
 * and pass the root to bind. bind resolves each child by ID in alphabetical order and throws on
 * the first one missing; the private constructor only stores what bind found.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class ActivitySpeechBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView normal;

  public final RelativeLayout rlLeftBackBtn;

  public final ImageView topArrowBackImg;

  public final TextView topTitle;

  public final TextView txt01;

  public final ImageView wave1;

  public final ImageView wave2;

  public final ImageView wave3;

  private ActivitySpeechBinding(LinearLayout rootView, ImageView normal,
      RelativeLayout rlLeftBackBtn, ImageView topArrowBackImg,
      TextView topTitle, TextView txt01, ImageView wave1,
      ImageView wave2, ImageView wave3) {
    this.rootView = rootView;
    this.normal = normal;
    this.rlLeftBackBtn = rlLeftBackBtn;
    this.topArrowBackImg = topArrowBackImg;
    this.topTitle = topTitle;
    this.txt01 = txt01;
    this.wave1 = wave1;
    this.wave2 = wave2;
    this.wave3 = wave3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySpeechBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySpeechBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. The optional addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySpeechBinding bind(View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Example: a layout with only wave3 absent passes seven lookups. id is R.id.wave3 when the
    // break fires, so the error names that ID.
    missingId: {
      id = R.id.normal;
      ImageView normal = rootView.findViewById(id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.rl_left_back_btn;
      RelativeLayout rlLeftBackBtn = rootView.findViewById(id);
      if (rlLeftBackBtn == null) {
        break missingId;
      }

      id = R.id.top_arrow_back_img;
      ImageView topArrowBackImg = rootView.findViewById(id);
      if (topArrowBackImg == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.txt01;
      TextView txt01 = rootView.findViewById(id);
      if (txt01 == null) {
        break missingId;
      }

      id = R.id.wave1;
      ImageView wave1 = rootView.findViewById(id);
      if (wave1 == null) {
        break missingId;
      }

      id = R.id.wave2;
      ImageView wave2 = rootView.findViewById(id);
      if (wave2 == null) {
        break missingId;
      }

      id = R.id.wave3;
      ImageView wave3 = rootView.findViewById(id);
      if (wave3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException. findViewById can
      // also match the root itself if it carries one of these IDs.
      return new ActivitySpeechBinding((LinearLayout) rootView, normal, rlLeftBackBtn,
          topArrowBackImg, topTitle, txt01, wave1, wave2, wave3);
    }
    // getResourceName maps the failing int ID to a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
