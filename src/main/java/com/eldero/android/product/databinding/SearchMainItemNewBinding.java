/*
 * Binds the search_main_item_new layout to a RelativeLayout root and one TextView. It reads the
 * same search_main_item_info_tv ID as SearchMainItemInfoBinding but inflates a different layout
 * resource; either bind method accepts any RelativeLayout-rooted tree that contains that ID.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class SearchMainItemNewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView searchMainItemInfoTv;

  private SearchMainItemNewBinding(RelativeLayout rootView,
      TextView searchMainItemInfoTv) {
    this.rootView = rootView;
    this.searchMainItemInfoTv = searchMainItemInfoTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchMainItemNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchMainItemNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated root goes straight to bind, so a layout lacking search_main_item_info_tv fails
    // here at inflate time rather than on first use of the field.
    View root = inflater.inflate(R.layout.search_main_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchMainItemNewBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.search_main_item_info_tv;
      TextView searchMainItemInfoTv = rootView.findViewById(id);
      if (searchMainItemInfoTv == null) {
        break missingId;
      }

      // The field is set from the lookup result, so later code can use it without a null check.
      return new SearchMainItemNewBinding((RelativeLayout) rootView, searchMainItemInfoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
