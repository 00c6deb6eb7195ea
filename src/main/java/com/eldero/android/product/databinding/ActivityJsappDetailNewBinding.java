/*
 * Binds the activity_jsapp_detail_new layout to typed, non-null view fields, so callers do not
 * have to look each view up by id themselves. Either inflate method builds the view tree and, only
 * when asked, adds it to a parent; both then hand the root to bind. bind looks up every required
 * id in a fixed order and builds the binding through the private constructor only after all
 * lookups succeed. If any view is missing, no binding is returned and a NullPointerException names
 * the first missing id. The object keeps no state beyond the view references it is given.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmRadiusImageView;
import com.eldero.android.widget.JmTopBar;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public final class ActivityJsappDetailNewBinding implements ViewBinding {
  /**
   * The root is never looked up by id: it is the exact view passed to bind, cast to
   * RelativeLayout, and callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the view bind found under its id in the root's tree. Because
   * bind refuses to build the binding while any lookup is null, every field is non-null once an
   * instance exists.
   */
  @NonNull
  public final LinearLayout commentNodata;

  @NonNull
  public final JmRadiusImageView ivAppdetailTopImg;

  @NonNull
  public final TextView jsAppdetailBaseinfoAppabstract;

  @NonNull
  public final LinearLayout jsAppdetailBaseinfoAppabstractll;

  @NonNull
  public final TextView jsAppdetailBaseinfoAppupdatedetail;

  @NonNull
  public final LinearLayout jsAppdetailBaseinfoAppupdatedetailll;

  @NonNull
  public final TextView jsAppdetailBaseinfoArea;

  @NonNull
  public final TextView jsAppdetailBaseinfoClassify;

  @NonNull
  public final TextView jsAppdetailBaseinfoSite;

  @NonNull
  public final TextView jsAppdetailBaseinfoSource;

  @NonNull
  public final TextView jsAppdetailBaseinfoVersion;

  @NonNull
  public final SuperTextView jsAppdetailCommentAppall;

  /**
   * The binding only exposes this RecyclerView; nothing here sets an adapter or layout manager, so
   * the code using the binding must attach them before items can appear.
   */
  @NonNull
  public final RecyclerView jsAppdetailCommentApprecy;

  @NonNull
  public final TextView jsAppdetailCommentMore;

  @NonNull
  public final ImageView jsAppdetailCommentPhone;

  @NonNull
  public final TextView jsAppdetailCommentScore;

  @NonNull
  public final SuperButton jsAppdetailInto;

  @NonNull
  public final RelativeLayout jsAppdetailIntoRl;

  @NonNull
  public final ProgressBar jsAppdetailProgressbar;

  @NonNull
  public final TextView jsAppdetailTopAppbum;

  @NonNull
  public final TextView jsAppdetailTopAppcomment;

  @NonNull
  public final SimpleRatingBar jsAppdetailTopAppratingbar;

  @NonNull
  public final TextView jsAppdetailTopAppscore;

  @NonNull
  public final TextView jsAppdetailTopAppshare;

  @NonNull
  public final TextView jsAppdetailTopAppsource;

  @NonNull
  public final TextView jsAppdetailTopAppsub;

  @NonNull
  public final RelativeLayout jsAppdetailTopAppsubrl;

  @NonNull
  public final TextView jsAppdetailTopApptitle;

  @NonNull
  public final TextView jsAppdetailTopAppyhd;

  @NonNull
  public final RelativeLayout jsAppdetailTopLl;

  @NonNull
  public final ProgressBar jsAppdetailTopProgressbar;

  @NonNull
  public final RadioButton jsCommentAll;

  @NonNull
  public final RadioButton jsCommentCp;

  @NonNull
  public final RadioButton jsCommentHp;

  /**
   * The group and its radio buttons are bound as separate fields, each with its own lookup, so
   * code may change a button directly or go through the group.
   */
  @NonNull
  public final RadioGroup jsCommentRg;

  @NonNull
  public final RadioButton jsCommentZp;

  /**
   * The five progress bars are separate fields with no array or ordering between them; code that
   * treats them as a series must name each one.
   */
  @NonNull
  public final ProgressBar progressBarFive;

  @NonNull
  public final ProgressBar progressBarFour;

  @NonNull
  public final ProgressBar progressBarOne;

  @NonNull
  public final ProgressBar progressBarThree;

  @NonNull
  public final ProgressBar progressBarTwo;

  @NonNull
  public final RelativeLayout rlAppDetail;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final JmTopBar topbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so instances come only from bind, after every lookup has passed. Many parameters
   * share the type TextView, so a swapped argument in bind's call would still compile and silently
   * wire the wrong view to a field. The order of arguments there must match this parameter list
   * exactly.
   */
  private ActivityJsappDetailNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commentNodata, @NonNull JmRadiusImageView ivAppdetailTopImg,
      @NonNull TextView jsAppdetailBaseinfoAppabstract,
      @NonNull LinearLayout jsAppdetailBaseinfoAppabstractll,
      @NonNull TextView jsAppdetailBaseinfoAppupdatedetail,
      @NonNull LinearLayout jsAppdetailBaseinfoAppupdatedetailll,
      @NonNull TextView jsAppdetailBaseinfoArea, @NonNull TextView jsAppdetailBaseinfoClassify,
      @NonNull TextView jsAppdetailBaseinfoSite, @NonNull TextView jsAppdetailBaseinfoSource,
      @NonNull TextView jsAppdetailBaseinfoVersion, @NonNull SuperTextView jsAppdetailCommentAppall,
      @NonNull RecyclerView jsAppdetailCommentApprecy, @NonNull TextView jsAppdetailCommentMore,
      @NonNull ImageView jsAppdetailCommentPhone, @NonNull TextView jsAppdetailCommentScore,
      @NonNull SuperButton jsAppdetailInto, @NonNull RelativeLayout jsAppdetailIntoRl,
      @NonNull ProgressBar jsAppdetailProgressbar, @NonNull TextView jsAppdetailTopAppbum,
      @NonNull TextView jsAppdetailTopAppcomment, @NonNull SimpleRatingBar jsAppdetailTopAppratingbar,
      @NonNull TextView jsAppdetailTopAppscore, @NonNull TextView jsAppdetailTopAppshare,
      @NonNull TextView jsAppdetailTopAppsource, @NonNull TextView jsAppdetailTopAppsub,
      @NonNull RelativeLayout jsAppdetailTopAppsubrl, @NonNull TextView jsAppdetailTopApptitle,
      @NonNull TextView jsAppdetailTopAppyhd, @NonNull RelativeLayout jsAppdetailTopLl,
      @NonNull ProgressBar jsAppdetailTopProgressbar, @NonNull RadioButton jsCommentAll,
      @NonNull RadioButton jsCommentCp, @NonNull RadioButton jsCommentHp,
      @NonNull RadioGroup jsCommentRg, @NonNull RadioButton jsCommentZp,
      @NonNull ProgressBar progressBarFive, @NonNull ProgressBar progressBarFour,
      @NonNull ProgressBar progressBarOne, @NonNull ProgressBar progressBarThree,
      @NonNull ProgressBar progressBarTwo, @NonNull RelativeLayout rlAppDetail,
      @NonNull RelativeLayout rlImage, @NonNull NestedScrollView scrollView,
      @NonNull JmTopBar topbar, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tvText) {
    // Plain field assignments; the constructor does no lookups or checks of its own and relies on
    // bind for the non-null guarantee.
    this.rootView = rootView;
    this.commentNodata = commentNodata;
    this.ivAppdetailTopImg = ivAppdetailTopImg;
    this.jsAppdetailBaseinfoAppabstract = jsAppdetailBaseinfoAppabstract;
    this.jsAppdetailBaseinfoAppabstractll = jsAppdetailBaseinfoAppabstractll;
    this.jsAppdetailBaseinfoAppupdatedetail = jsAppdetailBaseinfoAppupdatedetail;
    this.jsAppdetailBaseinfoAppupdatedetailll = jsAppdetailBaseinfoAppupdatedetailll;
    this.jsAppdetailBaseinfoArea = jsAppdetailBaseinfoArea;
    this.jsAppdetailBaseinfoClassify = jsAppdetailBaseinfoClassify;
    this.jsAppdetailBaseinfoSite = jsAppdetailBaseinfoSite;
    this.jsAppdetailBaseinfoSource = jsAppdetailBaseinfoSource;
    this.jsAppdetailBaseinfoVersion = jsAppdetailBaseinfoVersion;
    this.jsAppdetailCommentAppall = jsAppdetailCommentAppall;
    this.jsAppdetailCommentApprecy = jsAppdetailCommentApprecy;
    this.jsAppdetailCommentMore = jsAppdetailCommentMore;
    this.jsAppdetailCommentPhone = jsAppdetailCommentPhone;
    this.jsAppdetailCommentScore = jsAppdetailCommentScore;
    this.jsAppdetailInto = jsAppdetailInto;
    this.jsAppdetailIntoRl = jsAppdetailIntoRl;
    this.jsAppdetailProgressbar = jsAppdetailProgressbar;
    this.jsAppdetailTopAppbum = jsAppdetailTopAppbum;
    this.jsAppdetailTopAppcomment = jsAppdetailTopAppcomment;
    this.jsAppdetailTopAppratingbar = jsAppdetailTopAppratingbar;
    this.jsAppdetailTopAppscore = jsAppdetailTopAppscore;
    this.jsAppdetailTopAppshare = jsAppdetailTopAppshare;
    this.jsAppdetailTopAppsource = jsAppdetailTopAppsource;
    this.jsAppdetailTopAppsub = jsAppdetailTopAppsub;
    this.jsAppdetailTopAppsubrl = jsAppdetailTopAppsubrl;
    this.jsAppdetailTopApptitle = jsAppdetailTopApptitle;
    this.jsAppdetailTopAppyhd = jsAppdetailTopAppyhd;
    this.jsAppdetailTopLl = jsAppdetailTopLl;
    this.jsAppdetailTopProgressbar = jsAppdetailTopProgressbar;
    this.jsCommentAll = jsCommentAll;
    this.jsCommentCp = jsCommentCp;
    this.jsCommentHp = jsCommentHp;
    this.jsCommentRg = jsCommentRg;
    this.jsCommentZp = jsCommentZp;
    this.progressBarFive = progressBarFive;
    this.progressBarFour = progressBarFour;
    this.progressBarOne = progressBarOne;
    this.progressBarThree = progressBarThree;
    this.progressBarTwo = progressBarTwo;
    this.rlAppDetail = rlAppDetail;
    this.rlImage = rlImage;
    this.scrollView = scrollView;
    this.topbar = topbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvText = tvText;
  }

  /**
   * Returns the same view bind received, typed as RelativeLayout because bind cast it. This is the
   * view to place in a window or parent; the other fields are views inside its tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, the inflater cannot resolve
   * the layout_ attributes on the layout's root against any container, so the root gets no layout
   * params from the XML.
   */
  @NonNull
  public static ActivityJsappDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and, if attachToParent is true, adds the new root to parent. When
   * attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityJsappDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from its layout_
    // attributes, but attaching is held back here with false. That keeps the inflater's return
    // value the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_jsapp_detail_new, parent, false);
    // Attaching happens here with addView instead of inside inflate, so root stays the layout's
    // own root whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always runs against the new root, never against parent, so lookups cannot pick up
    // views that already existed in the container.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and returns a binding only if all are found;
   * rootView itself must be a RelativeLayout. findViewById checks the view it is called on and
   * then its descendants, and returns the first match. If the layout repeats an id, only the first
   * view found is bound.
   */
  @NonNull
  public static ActivityJsappDetailNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed; the code after the block reads it to build the error message.
    int id;
    // A labeled block rather than nested ifs: each failed lookup breaks straight out to the error
    // path, and falling through every check reaches the return inside the block.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the exception names
      // only the first one reached. For example, if comment_nodata is present but
      // iv_appdetail_top_img is not, the break happens with id still set to
      // R.id.iv_appdetail_top_img.
      id = R.id.comment_nodata;
      LinearLayout commentNodata = rootView.findViewById(id);
      if (commentNodata == null) {
        break missingId;
      }

      id = R.id.iv_appdetail_top_img;
      // The generic findViewById casts to the declared local type. A view of another class under
      // this id fails with a ClassCastException here, not with the missing-view error below.
      JmRadiusImageView ivAppdetailTopImg = rootView.findViewById(id);
      if (ivAppdetailTopImg == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_appabstract;
      TextView jsAppdetailBaseinfoAppabstract = rootView.findViewById(id);
      if (jsAppdetailBaseinfoAppabstract == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_appabstractll;
      LinearLayout jsAppdetailBaseinfoAppabstractll = rootView.findViewById(id);
      if (jsAppdetailBaseinfoAppabstractll == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_appupdatedetail;
      TextView jsAppdetailBaseinfoAppupdatedetail = rootView.findViewById(id);
      if (jsAppdetailBaseinfoAppupdatedetail == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_appupdatedetailll;
      LinearLayout jsAppdetailBaseinfoAppupdatedetailll = rootView.findViewById(id);
      if (jsAppdetailBaseinfoAppupdatedetailll == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_area;
      TextView jsAppdetailBaseinfoArea = rootView.findViewById(id);
      if (jsAppdetailBaseinfoArea == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_classify;
      TextView jsAppdetailBaseinfoClassify = rootView.findViewById(id);
      if (jsAppdetailBaseinfoClassify == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_site;
      TextView jsAppdetailBaseinfoSite = rootView.findViewById(id);
      if (jsAppdetailBaseinfoSite == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_source;
      TextView jsAppdetailBaseinfoSource = rootView.findViewById(id);
      if (jsAppdetailBaseinfoSource == null) {
        break missingId;
      }

      id = R.id.js_appdetail_baseinfo_version;
      TextView jsAppdetailBaseinfoVersion = rootView.findViewById(id);
      if (jsAppdetailBaseinfoVersion == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_appall;
      SuperTextView jsAppdetailCommentAppall = rootView.findViewById(id);
      if (jsAppdetailCommentAppall == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_apprecy;
      // A null result here means the id is absent from the inflated tree. For a layout with
      // optional variants, such as alternate resource qualifiers, every variant must contain this
      // id or bind throws.
      RecyclerView jsAppdetailCommentApprecy = rootView.findViewById(id);
      if (jsAppdetailCommentApprecy == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_more;
      TextView jsAppdetailCommentMore = rootView.findViewById(id);
      if (jsAppdetailCommentMore == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_phone;
      ImageView jsAppdetailCommentPhone = rootView.findViewById(id);
      if (jsAppdetailCommentPhone == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_score;
      TextView jsAppdetailCommentScore = rootView.findViewById(id);
      if (jsAppdetailCommentScore == null) {
        break missingId;
      }

      id = R.id.js_appdetail_into;
      SuperButton jsAppdetailInto = rootView.findViewById(id);
      if (jsAppdetailInto == null) {
        break missingId;
      }

      id = R.id.js_appdetail_into_rl;
      RelativeLayout jsAppdetailIntoRl = rootView.findViewById(id);
      if (jsAppdetailIntoRl == null) {
        break missingId;
      }

      id = R.id.js_appdetail_progressbar;
      ProgressBar jsAppdetailProgressbar = rootView.findViewById(id);
      if (jsAppdetailProgressbar == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appbum;
      TextView jsAppdetailTopAppbum = rootView.findViewById(id);
      if (jsAppdetailTopAppbum == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appcomment;
      TextView jsAppdetailTopAppcomment = rootView.findViewById(id);
      if (jsAppdetailTopAppcomment == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appratingbar;
      SimpleRatingBar jsAppdetailTopAppratingbar = rootView.findViewById(id);
      if (jsAppdetailTopAppratingbar == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appscore;
      TextView jsAppdetailTopAppscore = rootView.findViewById(id);
      if (jsAppdetailTopAppscore == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appshare;
      TextView jsAppdetailTopAppshare = rootView.findViewById(id);
      if (jsAppdetailTopAppshare == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appsource;
      TextView jsAppdetailTopAppsource = rootView.findViewById(id);
      if (jsAppdetailTopAppsource == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appsub;
      TextView jsAppdetailTopAppsub = rootView.findViewById(id);
      if (jsAppdetailTopAppsub == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appsubrl;
      RelativeLayout jsAppdetailTopAppsubrl = rootView.findViewById(id);
      if (jsAppdetailTopAppsubrl == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_apptitle;
      TextView jsAppdetailTopApptitle = rootView.findViewById(id);
      if (jsAppdetailTopApptitle == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appyhd;
      TextView jsAppdetailTopAppyhd = rootView.findViewById(id);
      if (jsAppdetailTopAppyhd == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_ll;
      RelativeLayout jsAppdetailTopLl = rootView.findViewById(id);
      if (jsAppdetailTopLl == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_progressbar;
      ProgressBar jsAppdetailTopProgressbar = rootView.findViewById(id);
      if (jsAppdetailTopProgressbar == null) {
        break missingId;
      }

      id = R.id.js_comment_all;
      RadioButton jsCommentAll = rootView.findViewById(id);
      if (jsCommentAll == null) {
        break missingId;
      }

      id = R.id.js_comment_cp;
      RadioButton jsCommentCp = rootView.findViewById(id);
      if (jsCommentCp == null) {
        break missingId;
      }

      id = R.id.js_comment_hp;
      RadioButton jsCommentHp = rootView.findViewById(id);
      if (jsCommentHp == null) {
        break missingId;
      }

      id = R.id.js_comment_rg;
      // The RadioGroup is checked as its own id, in the same fixed order as the buttons; finding
      // the group does not stand in for finding the buttons, or the reverse.
      RadioGroup jsCommentRg = rootView.findViewById(id);
      if (jsCommentRg == null) {
        break missingId;
      }

      id = R.id.js_comment_zp;
      RadioButton jsCommentZp = rootView.findViewById(id);
      if (jsCommentZp == null) {
        break missingId;
      }

      id = R.id.progressBar_five;
      ProgressBar progressBarFive = rootView.findViewById(id);
      if (progressBarFive == null) {
        break missingId;
      }

      id = R.id.progressBar_four;
      ProgressBar progressBarFour = rootView.findViewById(id);
      if (progressBarFour == null) {
        break missingId;
      }

      id = R.id.progressBar_one;
      ProgressBar progressBarOne = rootView.findViewById(id);
      if (progressBarOne == null) {
        break missingId;
      }

      id = R.id.progressBar_three;
      ProgressBar progressBarThree = rootView.findViewById(id);
      if (progressBarThree == null) {
        break missingId;
      }

      id = R.id.progressBar_two;
      ProgressBar progressBarTwo = rootView.findViewById(id);
      if (progressBarTwo == null) {
        break missingId;
      }

      id = R.id.rl_app_detail;
      RelativeLayout rlAppDetail = rootView.findViewById(id);
      if (rlAppDetail == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = rootView.findViewById(id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The resource id name here is scrollView, in mixed case, so a rename in the XML must keep
      // the generated R.id constant in step with this line.
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topbar;
      JmTopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_text;
      // Last required lookup; reaching the return below means all views were found.
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes the layout's root element is that class; any other root
      // would fail with a ClassCastException here, after all the lookups have already passed.
      return new ActivityJsappDetailNewBinding((RelativeLayout) rootView, commentNodata,
          ivAppdetailTopImg, jsAppdetailBaseinfoAppabstract, jsAppdetailBaseinfoAppabstractll,
          jsAppdetailBaseinfoAppupdatedetail, jsAppdetailBaseinfoAppupdatedetailll,
          jsAppdetailBaseinfoArea, jsAppdetailBaseinfoClassify, jsAppdetailBaseinfoSite,
          jsAppdetailBaseinfoSource, jsAppdetailBaseinfoVersion, jsAppdetailCommentAppall,
          jsAppdetailCommentApprecy, jsAppdetailCommentMore, jsAppdetailCommentPhone,
          jsAppdetailCommentScore, jsAppdetailInto, jsAppdetailIntoRl, jsAppdetailProgressbar,
          jsAppdetailTopAppbum, jsAppdetailTopAppcomment, jsAppdetailTopAppratingbar,
          jsAppdetailTopAppscore, jsAppdetailTopAppshare, jsAppdetailTopAppsource,
          jsAppdetailTopAppsub, jsAppdetailTopAppsubrl, jsAppdetailTopApptitle,
          jsAppdetailTopAppyhd, jsAppdetailTopLl, jsAppdetailTopProgressbar, jsCommentAll,
          jsCommentCp, jsCommentHp, jsCommentRg, jsCommentZp, progressBarFive, progressBarFour,
          progressBarOne, progressBarThree, progressBarTwo, rlAppDetail, rlImage, scrollView,
          topbar, tv1, tv2, tv3, tv4, tv5, tvText);
    }
    // The local variable reuses the label's name, which Java allows because labels and variables
    // live in separate namespaces. getResourceName turns the numeric id into its
    // package:type/entry form, so the message reads the XML id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException and is never caught here, so a layout
    // and binding that have drifted apart fail at bind time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
