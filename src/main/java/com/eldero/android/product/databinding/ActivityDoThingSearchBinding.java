/*
 * Binds the activity_do_thing_search layout, rooted at a RelativeLayout, to an EditText, a Button,
 * an ImageView and a JmTopBar held in public final fields. Either inflate overload creates the
 * tree and hands it to bind. bind resolves the four children by id in a fixed order and either
 * builds the binding or throws naming the first id that was not found.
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

public final class ActivityDoThingSearchBinding implements ViewBinding {
  /**
   * Private, reached through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText doThingEd;

  @NonNull
  public final Button doThingSearch;

  @NonNull
  public final ImageView topBgImg;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityDoThingSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText doThingEd, @NonNull Button doThingSearch, @NonNull ImageView topBgImg,
      @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.doThingEd = doThingEd;
    this.doThingSearch = doThingSearch;
    this.topBgImg = topBgImg;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoThingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoThingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attaching below requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_do_thing_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoThingSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.do_thing_ed;
      EditText doThingEd = rootView.findViewById(id);
      if (doThingEd == null) {
        break missingId;
      }

      id = R.id.do_thing_search;
      Button doThingSearch = rootView.findViewById(id);
      if (doThingSearch == null) {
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

      // The cast needs a RelativeLayout root; all four children are non-null here.
      return new ActivityDoThingSearchBinding((RelativeLayout) rootView, doThingEd, doThingSearch,
          topBgImg, topToolbar);
    }
    // Example: if top_bg_img is missing, the first two lookups pass and the message names
    // top_bg_img; top_toolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
