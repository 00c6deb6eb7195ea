/*
 * Binds the search_main_item_info layout to a RelativeLayout root and the TextView under
 * search_main_item_info_tv. bind checks that one lookup and builds the binding; a missing view
 * becomes a NullPointerException naming the ID, and a root of another class fails the cast with
 * ClassCastException.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class SearchMainItemInfoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView searchMainItemInfoTv;

  private SearchMainItemInfoBinding(RelativeLayout rootView,
      TextView searchMainItemInfoTv) {
    this.rootView = rootView;
    this.searchMainItemInfoTv = searchMainItemInfoTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchMainItemInfoBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root stays detached and the caller adds it
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  public static SearchMainItemInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_main_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchMainItemInfoBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.search_main_item_info_tv;
      // A null rootView throws NullPointerException at this call, before the ID check.
      TextView searchMainItemInfoTv = rootView.findViewById(id);
      if (searchMainItemInfoTv == null) {
        break missingId;
      }

      return new SearchMainItemInfoBinding((RelativeLayout) rootView, searchMainItemInfoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
