/*
 * Binds the views of the activity_js_approval_search layout to typed final fields, so callers
 * reach them without doing their own lookups. Both inflate overloads build the view tree and hand
 * it to bind. bind looks up eleven child views by id in a fixed order and builds the instance only
 * if every one is found; otherwise it throws, naming the first missing id. The root must be a
 * RelativeLayout because bind casts it to that type.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsApprovalSearchBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final SingleLayoutListView list;

  public final LinearLayout listNodataLayout;

  public final TextView llNetBad;

  public final LinearLayout proRelLayout;

  public final EditTextWithDelete searchEt;

  public final ImageView searchIv;

  public final RelativeLayout searchRl;

  public final Button searchbtn;

  public final RelativeLayout searchrl;

  public final JmTopBar topbar;

  public final ImageView yinying;

  private ActivityJsApprovalSearchBinding(RelativeLayout rootView,
      SingleLayoutListView list, LinearLayout listNodataLayout,
      TextView llNetBad, LinearLayout proRelLayout,
      EditTextWithDelete searchEt, ImageView searchIv,
      RelativeLayout searchRl, Button searchbtn,
      RelativeLayout searchrl, JmTopBar topbar, ImageView yinying) {
    this.rootView = rootView;
    this.list = list;
    this.listNodataLayout = listNodataLayout;
    this.llNetBad = llNetBad;
    this.proRelLayout = proRelLayout;
    this.searchEt = searchEt;
    this.searchIv = searchIv;
    this.searchRl = searchRl;
    this.searchbtn = searchbtn;
    this.searchrl = searchrl;
    this.topbar = topbar;
    this.yinying = yinying;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityJsApprovalSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJsApprovalSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching makes inflate return the layout's own root rather
    // than the parent, which bind needs, while a non-null parent still supplies layout params.
    // Attachment is then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_js_approval_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJsApprovalSearchBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight past the constructor call to the
    // throw below, while id keeps the id that failed. For example, if search_et is absent, the
    // first four lookups pass, id is R.id.search_et, and the message names that resource.
    missingId: {
      id = R.id.list;
      // findViewById searches the root and its descendants, and the result is cast to the declared
      // variable type. A view of another class under this id therefore raises ClassCastException
      // instead of returning null.
      SingleLayoutListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_nodata_layout;
      LinearLayout listNodataLayout = rootView.findViewById(id);
      if (listNodataLayout == null) {
        break missingId;
      }

      id = R.id.ll_net_bad;
      TextView llNetBad = rootView.findViewById(id);
      if (llNetBad == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      LinearLayout proRelLayout = rootView.findViewById(id);
      if (proRelLayout == null) {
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

      // search_rl and searchrl are separate ids, looked up one after the other into fields whose
      // names differ only in case.
      id = R.id.search_rl;
      RelativeLayout searchRl = rootView.findViewById(id);
      if (searchRl == null) {
        break missingId;
      }

      id = R.id.searchbtn;
      Button searchbtn = rootView.findViewById(id);
      if (searchbtn == null) {
        break missingId;
      }

      id = R.id.searchrl;
      RelativeLayout searchrl = rootView.findViewById(id);
      if (searchrl == null) {
        break missingId;
      }

      id = R.id.topbar;
      JmTopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.yinying;
      ImageView yinying = rootView.findViewById(id);
      if (yinying == null) {
        break missingId;
      }

      return new ActivityJsApprovalSearchBinding((RelativeLayout) rootView, list, listNodataLayout,
          llNetBad, proRelLayout, searchEt, searchIv, searchRl, searchbtn, searchrl, topbar,
          yinying);
    }
    // This is reached only through a break, so id is the first missing view's id, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
