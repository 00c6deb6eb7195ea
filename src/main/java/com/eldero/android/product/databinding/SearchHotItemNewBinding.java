/*
 * Binds the search_hot_item_new layout to its RelativeLayout root and the TextView under hottv,
 * the same ID that SearchHotItemLayoutBinding reads as an AutofitTextView. inflate builds the tree
 * and bind performs the single lookup, returning a binding or throwing a NullPointerException
 * naming the absent ID.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class SearchHotItemNewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Never null on a constructed binding, since bind throws before the constructor runs when the
   * lookup fails.
   */
  public final TextView hottv;

  private SearchHotItemNewBinding(RelativeLayout rootView, TextView hottv) {
    this.rootView = rootView;
    this.hottv = hottv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchHotItemNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchHotItemNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_hot_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchHotItemNewBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.hottv;
      TextView hottv = rootView.findViewById(id);
      if (hottv == null) {
        break missingId;
      }

      return new SearchHotItemNewBinding((RelativeLayout) rootView, hottv);
    }
    // getResourceName turns the int ID into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
