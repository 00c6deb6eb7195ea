/*
 * Binds the search_hot_item_layout layout to its RelativeLayout root and the AutofitTextView under
 * hottv. bind performs one lookup and either returns a binding or throws a NullPointerException
 * naming hottv.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

import me.grantland.widget.AutofitTextView;

public final class SearchHotItemLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as AutofitTextView, while SearchHotItemNewBinding reads the same hottv ID as a plain
   * TextView; each binding's type must match the view in its own layout.
   */
  public final AutofitTextView hottv;

  private SearchHotItemLayoutBinding(RelativeLayout rootView,
      AutofitTextView hottv) {
    this.rootView = rootView;
    this.hottv = hottv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchHotItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchHotItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_hot_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchHotItemLayoutBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.hottv;
      // findViewById is generic, so the cast to AutofitTextView happens at this assignment and a
      // view of another class throws ClassCastException rather than reaching the null check.
      AutofitTextView hottv = rootView.findViewById(id);
      if (hottv == null) {
        break missingId;
      }

      return new SearchHotItemLayoutBinding((RelativeLayout) rootView, hottv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
