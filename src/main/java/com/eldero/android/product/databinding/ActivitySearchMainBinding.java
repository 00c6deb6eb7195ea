/*
 * Gives typed access to the thirteen child views of R.layout.activity_search_main and to its
 * LinearLayout root. inflate creates the layout from an inflater and delegates to bind, and bind
 * can also wrap a root that is already inflated. bind looks up each id in a fixed order and throws
 * at the first one that is missing. Only when all the lookups succeed does it call the private
 * constructor, which just stores the references. Every field of a returned binding is therefore
 * non-null, and the instance has no state besides them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.eldero.android.product.R;
import com.eldero.android.complat.widget.EditTextWithDelete;

public final class ActivitySearchMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so the layout's top
   * element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentBack;

  @NonNull
  public final LinearLayout historyLin;

  @NonNull
  public final SuperTextView historyTitle;

  @NonNull
  public final LinearLayout liRemen;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final ImageView mscInput;

  @NonNull
  public final TextView pleaseMessage;

  /**
   * Here proRelLayout is a LinearLayout, matching this layout file only; the real-name binding
   * declares the same id as a RelativeLayout.
   */
  @NonNull
  public final LinearLayout proRelLayout;

  @NonNull
  public final RecyclerView recyHistory;

  @NonNull
  public final RecyclerView recyHot;

  @NonNull
  public final EditTextWithDelete searchEt;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final RelativeLayout searchRl;

  /**
   * Private, so instances exist only after bind has checked every argument against null.
   */
  private ActivitySearchMainBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentBack, @NonNull LinearLayout historyLin,
      @NonNull SuperTextView historyTitle, @NonNull LinearLayout liRemen,
      @NonNull LinearLayout llHistory, @NonNull ImageView mscInput,
      @NonNull TextView pleaseMessage, @NonNull LinearLayout proRelLayout,
      @NonNull RecyclerView recyHistory, @NonNull RecyclerView recyHot,
      @NonNull EditTextWithDelete searchEt, @NonNull ImageView searchIv,
      @NonNull RelativeLayout searchRl) {
    this.rootView = rootView;
    this.contentBack = contentBack;
    this.historyLin = historyLin;
    this.historyTitle = historyTitle;
    this.liRemen = liRemen;
    this.llHistory = llHistory;
    this.mscInput = mscInput;
    this.pleaseMessage = pleaseMessage;
    this.proRelLayout = proRelLayout;
    this.recyHistory = recyHistory;
    this.recyHot = recyHot;
    this.searchEt = searchEt;
    this.searchIv = searchIv;
    this.searchRl = searchRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind then
    // treats as the binding's root.
    View root = inflater.inflate(R.layout.activity_search_main, parent, false);
    // Attaching by hand requires a non-null parent; with attachToParent true and a null parent,
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is fixed, and only the first missing id is reported: if history_title and
   * recy_hot are both absent, history_title is the one named.
   */
  @NonNull
  public static ActivitySearchMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Each failed check breaks out with id still set to the id that was not found, and the code
    // below reports it.
    missingId: {
      id = R.id.content_back;
      RelativeLayout contentBack = rootView.findViewById(id);
      if (contentBack == null) {
        break missingId;
      }

      id = R.id.history_lin;
      LinearLayout historyLin = rootView.findViewById(id);
      if (historyLin == null) {
        break missingId;
      }

      id = R.id.history_title;
      SuperTextView historyTitle = rootView.findViewById(id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.li_remen;
      LinearLayout liRemen = rootView.findViewById(id);
      if (liRemen == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = rootView.findViewById(id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.msc_input;
      ImageView mscInput = rootView.findViewById(id);
      if (mscInput == null) {
        break missingId;
      }

      id = R.id.please_message;
      TextView pleaseMessage = rootView.findViewById(id);
      if (pleaseMessage == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      LinearLayout proRelLayout = rootView.findViewById(id);
      if (proRelLayout == null) {
        break missingId;
      }

      id = R.id.recy_history;
      RecyclerView recyHistory = rootView.findViewById(id);
      if (recyHistory == null) {
        break missingId;
      }

      id = R.id.recy_hot;
      RecyclerView recyHot = rootView.findViewById(id);
      if (recyHot == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditTextWithDelete searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_rl;
      RelativeLayout searchRl = rootView.findViewById(id);
      if (searchRl == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their view; a root that is not a LinearLayout
      // makes the cast throw ClassCastException.
      return new ActivitySearchMainBinding((LinearLayout) rootView, contentBack, historyLin,
          historyTitle, liRemen, llHistory, mscInput, pleaseMessage, proRelLayout, recyHistory,
          recyHot, searchEt, searchIv, searchRl);
    }
    // getResourceName gives a name of the form package:id/entry, for example one ending in
    // id/recy_history, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partly filled binding makes a layout mismatch show up at
    // bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
