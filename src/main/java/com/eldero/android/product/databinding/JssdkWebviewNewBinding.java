/*
 * Binds the jssdk_webview_new layout, whose LinearLayout root holds a Cordova SystemWebView, two
 * RelativeLayouts, four ImageViews and a title TextView. Inflating the layout creates the
 * SystemWebView, so bind only finds that instance and checks that it exists. After either inflate
 * or bind, callers get the web view and the views around it from one object.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

import org.apache.cordova.engine.SystemWebView;

public final class JssdkWebviewNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Cordova engine's WebView subclass, as created by the inflater; this binding keeps the
   * reference but does no setup on it.
   */
  @NonNull
  public final SystemWebView cordovaWebview;

  @NonNull
  public final RelativeLayout errorRl;

  @NonNull
  public final ImageView topBackIv;

  @NonNull
  public final ImageView topClickIv;

  @NonNull
  public final ImageView topCloseIv;

  @NonNull
  public final ImageView topRefreshIv;

  @NonNull
  public final RelativeLayout topRl;

  @NonNull
  public final TextView webviewTitle;

  private JssdkWebviewNewBinding(@NonNull LinearLayout rootView,
      @NonNull SystemWebView cordovaWebview, @NonNull RelativeLayout errorRl,
      @NonNull ImageView topBackIv, @NonNull ImageView topClickIv, @NonNull ImageView topCloseIv,
      @NonNull ImageView topRefreshIv, @NonNull RelativeLayout topRl,
      @NonNull TextView webviewTitle) {
    this.rootView = rootView;
    this.cordovaWebview = cordovaWebview;
    this.errorRl = errorRl;
    this.topBackIv = topBackIv;
    this.topClickIv = topClickIv;
    this.topCloseIv = topCloseIv;
    this.topRefreshIv = topRefreshIv;
    this.topRl = topRl;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JssdkWebviewNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no LayoutParams, and the returned
    // tree stays detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JssdkWebviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflation runs the SystemWebView constructor, so a failure while creating that view
    // surfaces from this call rather than from bind. Attaching manually after inflating with false
    // keeps root as the LinearLayout itself.
    View root = inflater.inflate(R.layout.jssdk_webview_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JssdkWebviewNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, starting with cordova_webview, and id is updated before each one.
    // A break therefore reports the first absent view, and the views after it are not looked up.
    missingId: {
      id = R.id.cordova_webview;
      SystemWebView cordovaWebview = rootView.findViewById(id);
      if (cordovaWebview == null) {
        break missingId;
      }

      id = R.id.error_rl;
      RelativeLayout errorRl = rootView.findViewById(id);
      if (errorRl == null) {
        break missingId;
      }

      id = R.id.top_back_iv;
      ImageView topBackIv = rootView.findViewById(id);
      if (topBackIv == null) {
        break missingId;
      }

      id = R.id.top_click_iv;
      ImageView topClickIv = rootView.findViewById(id);
      if (topClickIv == null) {
        break missingId;
      }

      id = R.id.top_close_iv;
      ImageView topCloseIv = rootView.findViewById(id);
      if (topCloseIv == null) {
        break missingId;
      }

      id = R.id.top_refresh_iv;
      ImageView topRefreshIv = rootView.findViewById(id);
      if (topRefreshIv == null) {
        break missingId;
      }

      id = R.id.top_rl;
      RelativeLayout topRl = rootView.findViewById(id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.webview_title;
      TextView webviewTitle = rootView.findViewById(id);
      if (webviewTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new JssdkWebviewNewBinding((LinearLayout) rootView, cordovaWebview, errorRl,
          topBackIv, topClickIv, topCloseIv, topRefreshIv, topRl, webviewTitle);
    }
    // Only a break reaches this point; the failing id is shown by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
