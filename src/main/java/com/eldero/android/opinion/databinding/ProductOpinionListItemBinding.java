/*
 * Binds the three text views of one product_opinion_list_item row to typed fields under a
 * RelativeLayout root. Inflating and binding follow the same path as the screen binding: inflate
 * builds the row, then bind finds each text view by id. It throws with the missing view's resource
 * name if any lookup returns null, so every field of a returned binding is set.
 */
package com.eldero.android.opinion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.opinion.R;

public final class ProductOpinionListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView opinionlistItemContent;

  @NonNull
  public final TextView opinionlistItemTime;

  @NonNull
  public final TextView opinionlistItemTitle;

  private ProductOpinionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView opinionlistItemContent, @NonNull TextView opinionlistItemTime,
      @NonNull TextView opinionlistItemTitle) {
    this.rootView = rootView;
    this.opinionlistItemContent = opinionlistItemContent;
    this.opinionlistItemTime = opinionlistItemTime;
    this.opinionlistItemTitle = opinionlistItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductOpinionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductOpinionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the row itself is added to it afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.product_opinion_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductOpinionListItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // The lookups run in order content, time, title; the first one returning null breaks out with
    // id naming that view.
    missingId: {
      id = R.id.opinionlist_item_content;
      TextView opinionlistItemContent = rootView.findViewById(id);
      if (opinionlistItemContent == null) {
        break missingId;
      }

      id = R.id.opinionlist_item_time;
      TextView opinionlistItemTime = rootView.findViewById(id);
      if (opinionlistItemTime == null) {
        break missingId;
      }

      id = R.id.opinionlist_item_title;
      TextView opinionlistItemTitle = rootView.findViewById(id);
      if (opinionlistItemTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ProductOpinionListItemBinding((RelativeLayout) rootView, opinionlistItemContent,
          opinionlistItemTime, opinionlistItemTitle);
    }
    // Only reached after a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
