/*
 * Gives typed access to the views of R.layout.activity_search_info through final public fields.
 * There are two ways in: inflate builds the layout from an inflater and hands the root to bind, or
 * bind can be called on a root that already exists. bind looks up twenty-two child views in a
 * fixed order and throws at the first id it cannot find. Otherwise it passes them all to the
 * private constructor, which only stores them. A returned binding therefore always has every field
 * set, and it keeps no state beyond these references.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.eldero.android.product.R;
import com.eldero.android.complat.widget.EditTextWithDelete;

public final class ActivitySearchInfoBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to LinearLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentBack;

  /**
   * The same id list_nodata_layout is bound as a TextView in the search list binding, so each
   * binding's declared type follows its own layout file and must change with it.
   */
  @NonNull
  public final LinearLayout listNodataLayout;

  @NonNull
  public final ImageView mscInput;

  @NonNull
  public final TextView pleaseMessage;

  /**
   * The id proRelLayout is a LinearLayout here but a RelativeLayout in the real-name binding; a
   * type change in this layout needs a matching change to this field and to the local in bind.
   */
  @NonNull
  public final LinearLayout proRelLayout;

  @NonNull
  public final NestedScrollView scroliview;

  @NonNull
  public final EditTextWithDelete searchEt;

  @NonNull
  public final ImageView searchIv;

  /**
   * The four groups of Ll, More and Rv fields are bound independently, one id per view, so leaving
   * out any single view of a group fails the whole bind.
   */
  @NonNull
  public final LinearLayout searchMainCityLl;

  @NonNull
  public final TextView searchMainCityMore;

  @NonNull
  public final RecyclerView searchMainCityRv;

  @NonNull
  public final LinearLayout searchMainHotLl;

  @NonNull
  public final TextView searchMainHotMore;

  @NonNull
  public final RecyclerView searchMainHotRv;

  @NonNull
  public final LinearLayout searchMainServiceLl;

  @NonNull
  public final TextView searchMainServiceMore;

  @NonNull
  public final RecyclerView searchMainServiceRv;

  @NonNull
  public final LinearLayout searchMainShengLl;

  @NonNull
  public final TextView searchMainShengMore;

  @NonNull
  public final RecyclerView searchMainShengRv;

  @NonNull
  public final RelativeLayout searchRl;

  @NonNull
  public final SuperTextView stvCity;

  /**
   * Private and reached only from bind; it does no checks of its own and relies on bind having
   * rejected every null.
   */
  private ActivitySearchInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentBack, @NonNull LinearLayout listNodataLayout,
      @NonNull ImageView mscInput, @NonNull TextView pleaseMessage,
      @NonNull LinearLayout proRelLayout, @NonNull NestedScrollView scroliview,
      @NonNull EditTextWithDelete searchEt, @NonNull ImageView searchIv,
      @NonNull LinearLayout searchMainCityLl, @NonNull TextView searchMainCityMore,
      @NonNull RecyclerView searchMainCityRv, @NonNull LinearLayout searchMainHotLl,
      @NonNull TextView searchMainHotMore, @NonNull RecyclerView searchMainHotRv,
      @NonNull LinearLayout searchMainServiceLl, @NonNull TextView searchMainServiceMore,
      @NonNull RecyclerView searchMainServiceRv, @NonNull LinearLayout searchMainShengLl,
      @NonNull TextView searchMainShengMore, @NonNull RecyclerView searchMainShengRv,
      @NonNull RelativeLayout searchRl, @NonNull SuperTextView stvCity) {
    this.rootView = rootView;
    this.contentBack = contentBack;
    this.listNodataLayout = listNodataLayout;
    this.mscInput = mscInput;
    this.pleaseMessage = pleaseMessage;
    this.proRelLayout = proRelLayout;
    this.scroliview = scroliview;
    this.searchEt = searchEt;
    this.searchIv = searchIv;
    this.searchMainCityLl = searchMainCityLl;
    this.searchMainCityMore = searchMainCityMore;
    this.searchMainCityRv = searchMainCityRv;
    this.searchMainHotLl = searchMainHotLl;
    this.searchMainHotMore = searchMainHotMore;
    this.searchMainHotRv = searchMainHotRv;
    this.searchMainServiceLl = searchMainServiceLl;
    this.searchMainServiceMore = searchMainServiceMore;
    this.searchMainServiceRv = searchMainServiceRv;
    this.searchMainShengLl = searchMainShengLl;
    this.searchMainShengMore = searchMainShengMore;
    this.searchMainShengRv = searchMainShengRv;
    this.searchRl = searchRl;
    this.stvCity = stvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, which is the inflated layout, not a parent it was added to.
    return rootView;
  }

  @NonNull
  public static ActivitySearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the result has no parent layout parameters and is
    // left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself while the
    // parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_search_info, parent, false);
    // The manual add keeps getRoot pointing at the layout root; attachToParent true with a null
    // parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id is required, and the check order decides the reported id: with both search_iv and
   * stv_city missing, search_iv is found absent first and is the one named.
   */
  @NonNull
  public static ActivitySearchInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // A failed lookup breaks out with id still holding the id it was looking for, and control then
    // goes straight to the error path below.
    missingId: {
      id = R.id.content_back;
      RelativeLayout contentBack = rootView.findViewById(id);
      if (contentBack == null) {
        break missingId;
      }

      id = R.id.list_nodata_layout;
      LinearLayout listNodataLayout = rootView.findViewById(id);
      if (listNodataLayout == null) {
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

      id = R.id.scroliview;
      NestedScrollView scroliview = rootView.findViewById(id);
      if (scroliview == null) {
        break missingId;
      }

      id = R.id.search_et;
      // findViewById takes its return type from the declared local, so if the layout holds a
      // different widget class at this id, the failure is a ClassCastException here rather than
      // the missing-view error.
      EditTextWithDelete searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_main_city_ll;
      LinearLayout searchMainCityLl = rootView.findViewById(id);
      if (searchMainCityLl == null) {
        break missingId;
      }

      id = R.id.search_main_city_more;
      TextView searchMainCityMore = rootView.findViewById(id);
      if (searchMainCityMore == null) {
        break missingId;
      }

      id = R.id.search_main_city_rv;
      RecyclerView searchMainCityRv = rootView.findViewById(id);
      if (searchMainCityRv == null) {
        break missingId;
      }

      id = R.id.search_main_hot_ll;
      LinearLayout searchMainHotLl = rootView.findViewById(id);
      if (searchMainHotLl == null) {
        break missingId;
      }

      id = R.id.search_main_hot_more;
      TextView searchMainHotMore = rootView.findViewById(id);
      if (searchMainHotMore == null) {
        break missingId;
      }

      id = R.id.search_main_hot_rv;
      RecyclerView searchMainHotRv = rootView.findViewById(id);
      if (searchMainHotRv == null) {
        break missingId;
      }

      id = R.id.search_main_service_ll;
      LinearLayout searchMainServiceLl = rootView.findViewById(id);
      if (searchMainServiceLl == null) {
        break missingId;
      }

      id = R.id.search_main_service_more;
      TextView searchMainServiceMore = rootView.findViewById(id);
      if (searchMainServiceMore == null) {
        break missingId;
      }

      id = R.id.search_main_service_rv;
      RecyclerView searchMainServiceRv = rootView.findViewById(id);
      if (searchMainServiceRv == null) {
        break missingId;
      }

      id = R.id.search_main_sheng_ll;
      LinearLayout searchMainShengLl = rootView.findViewById(id);
      if (searchMainShengLl == null) {
        break missingId;
      }

      id = R.id.search_main_sheng_more;
      TextView searchMainShengMore = rootView.findViewById(id);
      if (searchMainShengMore == null) {
        break missingId;
      }

      id = R.id.search_main_sheng_rv;
      RecyclerView searchMainShengRv = rootView.findViewById(id);
      if (searchMainShengRv == null) {
        break missingId;
      }

      id = R.id.search_rl;
      RelativeLayout searchRl = rootView.findViewById(id);
      if (searchRl == null) {
        break missingId;
      }

      id = R.id.stv_city;
      SuperTextView stvCity = rootView.findViewById(id);
      if (stvCity == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast fails with ClassCastException
      // if rootView is not a LinearLayout.
      return new ActivitySearchInfoBinding((LinearLayout) rootView, contentBack, listNodataLayout,
          mscInput, pleaseMessage, proRelLayout, scroliview, searchEt, searchIv, searchMainCityLl,
          searchMainCityMore, searchMainCityRv, searchMainHotLl, searchMainHotMore, searchMainHotRv,
          searchMainServiceLl, searchMainServiceMore, searchMainServiceRv, searchMainShengLl,
          searchMainShengMore, searchMainShengRv, searchRl, stvCity);
    }
    // Turns the numeric id into a readable name of the form package:id/entry, such as one ending
    // in id/search_et, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no caller ever receives a binding that has an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
