/*
 * Binds the search_history_list_item_layout layout, a RelativeLayout root with a history TextView
 * and an img_delete ImageView. bind looks both up in that order and returns a binding only when
 * each is present; otherwise it throws a NullPointerException naming the first absent ID.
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

public final class SearchHistoryListItemLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView history;

  public final ImageView imgDelete;

  private SearchHistoryListItemLayoutBinding(RelativeLayout rootView,
      TextView history, ImageView imgDelete) {
    this.rootView = rootView;
    this.history = history;
    this.imgDelete = imgDelete;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchHistoryListItemLayoutBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's own
    // layout_ attributes are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  public static SearchHistoryListItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_history_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchHistoryListItemLayoutBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.history;
      TextView history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      // If history was found but img_delete was not, id now holds R.id.img_delete, so that is the
      // name put in the exception.
      id = R.id.img_delete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      return new SearchHistoryListItemLayoutBinding((RelativeLayout) rootView, history, imgDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
