/*
 * Binds the views of the product_opinion layout to typed fields under a LinearLayout root. The
 * root holds two text inputs, a list, a top bar and a text view. Both inflate overloads build the
 * view tree and then pass it to bind. bind looks up each child by id and throws as soon as one is
 * absent, naming that id, so a binding is only ever built with all five views present.
 */
package com.eldero.android.opinion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.opinion.R;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.widget.SingleLayoutListView;

/**
 * Holds direct references to the views found in one inflated layout, so callers skip repeated
 * findViewById calls.
 */
public final class ProductOpinionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etOpinion;

  @NonNull
  public final SingleLayoutListView infolist;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvOpinionsize;

  private ProductOpinionBinding(@NonNull LinearLayout rootView, @NonNull EditText etContact,
      @NonNull EditText etOpinion, @NonNull SingleLayoutListView infolist,
      @NonNull JmTopBar topToolbar, @NonNull TextView tvOpinionsize) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etOpinion = etOpinion;
    this.infolist = infolist;
    this.topToolbar = topToolbar;
    this.tvOpinionsize = tvOpinionsize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off so the returned view is the layout's own root rather than
    // the parent; the parent is added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.product_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductOpinionBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, e.g. a
    // missing et_opinion leaves id equal to R.id.et_opinion and skips the remaining lookups.
    missingId: {
      id = R.id.et_contact;
      EditText etContact = rootView.findViewById(id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_opinion;
      EditText etOpinion = rootView.findViewById(id);
      if (etOpinion == null) {
        break missingId;
      }

      id = R.id.infolist;
      SingleLayoutListView infolist = rootView.findViewById(id);
      if (infolist == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_opinionsize;
      TextView tvOpinionsize = rootView.findViewById(id);
      if (tvOpinionsize == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new ProductOpinionBinding((LinearLayout) rootView, etContact, etOpinion, infolist,
          topToolbar, tvOpinionsize);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
