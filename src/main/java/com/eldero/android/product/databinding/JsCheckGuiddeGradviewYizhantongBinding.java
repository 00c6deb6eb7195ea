/*
 * Binds the js_check_guidde_gradview_yizhantong layout, whose root is a RelativeLayout, to three
 * views: list, loadingview and yztList. inflate builds the tree and passes its root to bind. bind
 * requires all three IDs and throws a NullPointerException naming the first one it cannot find.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.widget.SingleLayoutListView;

import androidx.viewbinding.ViewBinding;

public final class JsCheckGuiddeGradviewYizhantongBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as SingleLayoutListView. bind casts the view with ID list to this class, so the layout
   * must declare it for that ID.
   */
  public final SingleLayoutListView list;

  public final JmLoadingView loadingview;

  /**
   * Typed as a plain ListView, separate from the list field. Both must exist in the layout, since
   * bind requires each ID.
   */
  public final ListView yztList;

  private JsCheckGuiddeGradviewYizhantongBinding(RelativeLayout rootView,
      SingleLayoutListView list, JmLoadingView loadingview,
      ListView yztList) {
    this.rootView = rootView;
    this.list = list;
    this.loadingview = loadingview;
    this.yztList = yztList;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static JsCheckGuiddeGradviewYizhantongBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static JsCheckGuiddeGradviewYizhantongBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's RelativeLayout. parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.js_check_guidde_gradview_yizhantong, parent, false);
    // addView needs a non-null parent. It runs before bind, so a bind failure leaves the view
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in order list, loadingview, yzt_list. For example, with only yzt_list absent, the
   * first two pass and the exception names yzt_list.
   */
  public static JsCheckGuiddeGradviewYizhantongBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      SingleLayoutListView list = (SingleLayoutListView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingview;
      JmLoadingView loadingview = (JmLoadingView) rootView.findViewById(id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.yzt_list;
      ListView yztList = (ListView) rootView.findViewById(id);
      if (yztList == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens last. A mismatched root throws a
      // ClassCastException after all three lookups succeed.
      return new JsCheckGuiddeGradviewYizhantongBinding((RelativeLayout) rootView, list, loadingview,
          yztList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
