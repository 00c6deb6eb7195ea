/*
 * Binds the views of activity_js_dzzz to public final fields over a LinearLayout root: a header
 * with two image views, a TextView and a title, above a BridgeWebView. Inflation ends in bind,
 * which looks up all six ids in order and throws, naming the first absent one. A returned binding
 * therefore has every field set.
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

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import com.eldero.android.product.R;

public final class ActivityJsDzzzBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView topBackIv;

  public final ImageView topCloseIv;

  /**
   * Held as a TextView, so the top_refresh_iv id must belong to a TextView or one of its
   * subclasses in the layout.
   */
  public final TextView topRefreshIv;

  public final RelativeLayout topRl;

  /**
   * bind only finds this web view by id and does no setup on it; configuring it is left to the
   * caller.
   */
  public final BridgeWebView webView;

  public final TextView webviewTitle;

  private ActivityJsDzzzBinding(LinearLayout rootView, ImageView topBackIv,
      ImageView topCloseIv, TextView topRefreshIv,
      RelativeLayout topRl, BridgeWebView webView,
      TextView webviewTitle) {
    this.rootView = rootView;
    this.topBackIv = topBackIv;
    this.topCloseIv = topCloseIv;
    this.topRefreshIv = topRefreshIv;
    this.topRl = topRl;
    this.webView = webView;
    this.webviewTitle = webviewTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityJsDzzzBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJsDzzzBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_js_dzzz, parent, false);
    // When attaching, the parent must be non-null. The view is added after inflation so that bind
    // still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJsDzzzBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.top_back_iv;
      ImageView topBackIv = rootView.findViewById(id);
      if (topBackIv == null) {
        break missingId;
      }

      id = R.id.top_close_iv;
      ImageView topCloseIv = rootView.findViewById(id);
      if (topCloseIv == null) {
        break missingId;
      }

      id = R.id.top_refresh_iv;
      TextView topRefreshIv = rootView.findViewById(id);
      if (topRefreshIv == null) {
        break missingId;
      }

      id = R.id.top_rl;
      RelativeLayout topRl = rootView.findViewById(id);
      if (topRl == null) {
        break missingId;
      }

      // Lookup order decides what gets reported: if webView and webview_title are both absent,
      // only webView is named.
      id = R.id.webView;
      BridgeWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_title;
      TextView webviewTitle = rootView.findViewById(id);
      if (webviewTitle == null) {
        break missingId;
      }

      return new ActivityJsDzzzBinding((LinearLayout) rootView, topBackIv, topCloseIv,
          topRefreshIv, topRl, webView, webviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
