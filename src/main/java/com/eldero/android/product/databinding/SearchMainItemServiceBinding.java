/*
 * Binds the search_main_item_service layout, a LinearLayout root with an image view and two text
 * views for source and title. bind takes the root itself as llOverall01, then looks up the three
 * children in order. It returns a binding only when all three are present and otherwise throws a
 * NullPointerException naming the first absent ID.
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

public final class SearchMainItemServiceBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so this field and getRoot() return one view.
   */
  public final LinearLayout llOverall01;

  public final ImageView searchMainItemServiceImg;

  public final TextView searchMainItemServiceSource;

  public final TextView searchMainItemServiceTitle;

  private SearchMainItemServiceBinding(LinearLayout rootView,
      LinearLayout llOverall01, ImageView searchMainItemServiceImg,
      TextView searchMainItemServiceSource, TextView searchMainItemServiceTitle) {
    this.rootView = rootView;
    this.llOverall01 = llOverall01;
    this.searchMainItemServiceImg = searchMainItemServiceImg;
    this.searchMainItemServiceSource = searchMainItemServiceSource;
    this.searchMainItemServiceTitle = searchMainItemServiceTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchMainItemServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchMainItemServiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_main_item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchMainItemServiceBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      // No lookup here: the root itself is the llOverall01 view, so this step cannot break out,
      // and a root that is not a LinearLayout throws ClassCastException before any ID is set.
      LinearLayout llOverall01 = (LinearLayout) rootView;

      id = R.id.search_main_item_service_img;
      ImageView searchMainItemServiceImg = rootView.findViewById(id);
      if (searchMainItemServiceImg == null) {
        break missingId;
      }

      // If the image was found but the source view was not, id holds
      // search_main_item_service_source when the throw builds its message.
      id = R.id.search_main_item_service_source;
      TextView searchMainItemServiceSource = rootView.findViewById(id);
      if (searchMainItemServiceSource == null) {
        break missingId;
      }

      id = R.id.search_main_item_service_title;
      TextView searchMainItemServiceTitle = rootView.findViewById(id);
      if (searchMainItemServiceTitle == null) {
        break missingId;
      }

      // The root is cast a second time here; this one cannot fail, because the cast for
      // llOverall01 above would already have thrown.
      return new SearchMainItemServiceBinding((LinearLayout) rootView, llOverall01,
          searchMainItemServiceImg, searchMainItemServiceSource, searchMainItemServiceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
