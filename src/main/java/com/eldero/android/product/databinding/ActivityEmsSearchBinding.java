/*
 * Turns the activity_ems_search layout into an object whose fields hold its six views, so callers
 * skip repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds two EditTexts, a Button, two ImageViews and the toolbar by id, and builds the
 * instance only when every one is present. getRoot returns the RelativeLayout at the top, which is
 * what a caller shows.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityEmsSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText emsCode;

  @NonNull
  public final Button emsSearch;

  @NonNull
  public final ImageView ivShowCode;

  @NonNull
  public final ImageView topBgImg;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final EditText yzCode;

  /**
   * Private, so bind is the only path that fills these fields, and each is non-null once built.
   */
  private ActivityEmsSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText emsCode,
      @NonNull Button emsSearch, @NonNull ImageView ivShowCode, @NonNull ImageView topBgImg,
      @NonNull JmTopBar topToolbar, @NonNull EditText yzCode) {
    this.rootView = rootView;
    this.emsCode = emsCode;
    this.emsSearch = emsSearch;
    this.ivShowCode = ivShowCode;
    this.topBgImg = topBgImg;
    this.topToolbar = topToolbar;
    this.yzCode = yzCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the attach step is separate, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ems_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmsSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first miss. For example, if ems_code is
    // found but ems_search is not, id still holds R.id.ems_search when the block exits, and the
    // exception names that id.
    missingId: {
      id = R.id.ems_code;
      EditText emsCode = rootView.findViewById(id);
      if (emsCode == null) {
        break missingId;
      }

      id = R.id.ems_search;
      Button emsSearch = rootView.findViewById(id);
      if (emsSearch == null) {
        break missingId;
      }

      id = R.id.iv_showCode;
      ImageView ivShowCode = rootView.findViewById(id);
      if (ivShowCode == null) {
        break missingId;
      }

      id = R.id.top_bg_img;
      ImageView topBgImg = rootView.findViewById(id);
      if (topBgImg == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.yz_code;
      EditText yzCode = rootView.findViewById(id);
      if (yzCode == null) {
        break missingId;
      }

      // Casting the top view to RelativeLayout ties bind to trees whose top view has that type.
      return new ActivityEmsSearchBinding((RelativeLayout) rootView, emsCode, emsSearch, ivShowCode,
          topBgImg, topToolbar, yzCode);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the message
    // point to one layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
