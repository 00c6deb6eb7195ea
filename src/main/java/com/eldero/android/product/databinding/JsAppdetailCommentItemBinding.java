/*
 * Holds typed references to the views of the js_appdetail_comment_item layout, so callers reach
 * each view through a field instead of doing their own lookups. Either inflate overload builds the
 * view tree from that layout and passes its root to bind. bind finds every required view by ID,
 * and throws a NullPointerException naming the first one it cannot find. If all are found, it
 * hands them to the private constructor. The resulting object keeps the root LinearLayout for
 * getRoot and exposes each view as a final public field, so the references are fixed once bind
 * returns and stay tied to that one view tree.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.product.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import androidx.viewbinding.ViewBinding;

/**
 * An instance is tied to exactly one view tree, because every field is final. Binding a different
 * root always yields a new instance.
 */
public final class JsAppdetailCommentItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to LinearLayout,
   * so the layout's top element must be one.
   */
  private final LinearLayout rootView;

  /**
   * Nested RecyclerView inside the item. The binding only exposes it, so any adapter or layout
   * manager has to be set by the caller.
   */
  public final RecyclerView jsAppdetailCommentAppreply;

  public final TextView jsAppdetailCommentItemContent;

  public final TextView jsAppdetailCommentItemDate;

  public final ImageView jsAppdetailCommentItemHeadpic;

  public final ImageView jsAppdetailCommentItemImghot;

  public final TextView jsAppdetailCommentItemName;

  public final TextView jsAppdetailCommentItemParisenum;

  /**
   * Typed as SimpleRatingBar. bind casts the found view to this type, so the layout must declare
   * that class for this ID or binding fails with a ClassCastException.
   */
  public final SimpleRatingBar jsAppdetailCommentItemRatingbar;

  public final TextView jsAppdetailCommentItemReply;

  /**
   * The fields ending in 1 and 2 form two matching sets: reply, replyname, replydate,
   * replycontent, replyimg, replypariseimg, replyparisenum and replyll. bind treats every one of
   * them as required, so both numbered sets must exist in the layout even if only one is shown.
   */
  public final TextView jsAppdetailCommentItemReply1;

  public final TextView jsAppdetailCommentItemReply2;

  public final TextView jsAppdetailCommentItemReplycontent1;

  public final TextView jsAppdetailCommentItemReplycontent2;

  public final TextView jsAppdetailCommentItemReplydate1;

  public final TextView jsAppdetailCommentItemReplydate2;

  public final ImageView jsAppdetailCommentItemReplyimg1;

  public final ImageView jsAppdetailCommentItemReplyimg2;

  /**
   * These containers for the numbered sets are typed LinearLayout. If the layout uses another view
   * group for these IDs, bind fails with a ClassCastException rather than returning null.
   */
  public final LinearLayout jsAppdetailCommentItemReplyll1;

  public final LinearLayout jsAppdetailCommentItemReplyll2;

  public final TextView jsAppdetailCommentItemReplymore;

  public final TextView jsAppdetailCommentItemReplyname1;

  public final TextView jsAppdetailCommentItemReplyname2;

  public final ImageView jsAppdetailCommentItemReplypariseimg1;

  public final ImageView jsAppdetailCommentItemReplypariseimg2;

  public final TextView jsAppdetailCommentItemReplyparisenum1;

  public final TextView jsAppdetailCommentItemReplyparisenum2;

  public final TextView jsAppdetailCommentItemTip;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null. Arguments are positional and many share a type, such as TextView or ImageView. A swapped
   * pair would still compile but would wire the wrong view to a field.
   */
  private JsAppdetailCommentItemBinding(LinearLayout rootView,
      RecyclerView jsAppdetailCommentAppreply,
      TextView jsAppdetailCommentItemContent, TextView jsAppdetailCommentItemDate,
      ImageView jsAppdetailCommentItemHeadpic,
      ImageView jsAppdetailCommentItemImghot,
      TextView jsAppdetailCommentItemName,
      TextView jsAppdetailCommentItemParisenum,
      SimpleRatingBar jsAppdetailCommentItemRatingbar,
      TextView jsAppdetailCommentItemReply, TextView jsAppdetailCommentItemReply1,
      TextView jsAppdetailCommentItemReply2,
      TextView jsAppdetailCommentItemReplycontent1,
      TextView jsAppdetailCommentItemReplycontent2,
      TextView jsAppdetailCommentItemReplydate1,
      TextView jsAppdetailCommentItemReplydate2,
      ImageView jsAppdetailCommentItemReplyimg1,
      ImageView jsAppdetailCommentItemReplyimg2,
      LinearLayout jsAppdetailCommentItemReplyll1,
      LinearLayout jsAppdetailCommentItemReplyll2,
      TextView jsAppdetailCommentItemReplymore,
      TextView jsAppdetailCommentItemReplyname1,
      TextView jsAppdetailCommentItemReplyname2,
      ImageView jsAppdetailCommentItemReplypariseimg1,
      ImageView jsAppdetailCommentItemReplypariseimg2,
      TextView jsAppdetailCommentItemReplyparisenum1,
      TextView jsAppdetailCommentItemReplyparisenum2,
      TextView jsAppdetailCommentItemTip) {
    this.rootView = rootView;
    this.jsAppdetailCommentAppreply = jsAppdetailCommentAppreply;
    this.jsAppdetailCommentItemContent = jsAppdetailCommentItemContent;
    this.jsAppdetailCommentItemDate = jsAppdetailCommentItemDate;
    this.jsAppdetailCommentItemHeadpic = jsAppdetailCommentItemHeadpic;
    this.jsAppdetailCommentItemImghot = jsAppdetailCommentItemImghot;
    this.jsAppdetailCommentItemName = jsAppdetailCommentItemName;
    this.jsAppdetailCommentItemParisenum = jsAppdetailCommentItemParisenum;
    this.jsAppdetailCommentItemRatingbar = jsAppdetailCommentItemRatingbar;
    this.jsAppdetailCommentItemReply = jsAppdetailCommentItemReply;
    this.jsAppdetailCommentItemReply1 = jsAppdetailCommentItemReply1;
    this.jsAppdetailCommentItemReply2 = jsAppdetailCommentItemReply2;
    this.jsAppdetailCommentItemReplycontent1 = jsAppdetailCommentItemReplycontent1;
    this.jsAppdetailCommentItemReplycontent2 = jsAppdetailCommentItemReplycontent2;
    this.jsAppdetailCommentItemReplydate1 = jsAppdetailCommentItemReplydate1;
    this.jsAppdetailCommentItemReplydate2 = jsAppdetailCommentItemReplydate2;
    this.jsAppdetailCommentItemReplyimg1 = jsAppdetailCommentItemReplyimg1;
    this.jsAppdetailCommentItemReplyimg2 = jsAppdetailCommentItemReplyimg2;
    this.jsAppdetailCommentItemReplyll1 = jsAppdetailCommentItemReplyll1;
    this.jsAppdetailCommentItemReplyll2 = jsAppdetailCommentItemReplyll2;
    this.jsAppdetailCommentItemReplymore = jsAppdetailCommentItemReplymore;
    this.jsAppdetailCommentItemReplyname1 = jsAppdetailCommentItemReplyname1;
    this.jsAppdetailCommentItemReplyname2 = jsAppdetailCommentItemReplyname2;
    this.jsAppdetailCommentItemReplypariseimg1 = jsAppdetailCommentItemReplypariseimg1;
    this.jsAppdetailCommentItemReplypariseimg2 = jsAppdetailCommentItemReplypariseimg2;
    this.jsAppdetailCommentItemReplyparisenum1 = jsAppdetailCommentItemReplyparisenum1;
    this.jsAppdetailCommentItemReplyparisenum2 = jsAppdetailCommentItemReplyparisenum2;
    this.jsAppdetailCommentItemTip = jsAppdetailCommentItemTip;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the top view of the layout,
   * not any parent it was added to.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the inflater has no ViewGroup to
   * build the root's layout params from, so the root's layout_ attributes take effect only once it
   * is added to a parent elsewhere.
   */
  public static JsAppdetailCommentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is then used
   * for addView.
   */
  public static JsAppdetailCommentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but still receives parent so it can build the
    // root's layout params. With attachment on, inflate would return the parent instead of the
    // layout root, and bind needs the layout root. Attaching is therefore done by hand just below.
    View root = inflater.inflate(R.layout.js_appdetail_comment_item, parent, false);
    // addView runs before bind. If bind then throws, the new view has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so both inflate overloads and direct bind calls share one failure
    // path.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. rootView must be a LinearLayout, and all
   * 27 IDs looked up below must be found in it or its descendants.
   */
  public static JsAppdetailCommentItemBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. When the block is left early, it still names the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path after it. Reaching
    // the return inside the block means every view was found.
    missingId: {
      // Each step sets id before its lookup. If the order were reversed, the error message would
      // name the previously found view instead of the missing one. findViewById searches rootView
      // and its descendants and returns null when none has the ID.
      id = R.id.js_appdetail_comment_appreply;
      RecyclerView jsAppdetailCommentAppreply = (RecyclerView) rootView.findViewById(id);
      if (jsAppdetailCommentAppreply == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_content;
      TextView jsAppdetailCommentItemContent = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemContent == null) {
        break missingId;
      }

      // Example: if the layout lacks js_appdetail_comment_item_date, the appreply and content
      // lookups succeed and id is then set to the date ID. Its lookup returns null, so control
      // skips the return and builds the message for that date ID.
      id = R.id.js_appdetail_comment_item_date;
      TextView jsAppdetailCommentItemDate = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemDate == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_headpic;
      ImageView jsAppdetailCommentItemHeadpic = (ImageView) rootView.findViewById(id);
      if (jsAppdetailCommentItemHeadpic == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_imghot;
      ImageView jsAppdetailCommentItemImghot = (ImageView) rootView.findViewById(id);
      if (jsAppdetailCommentItemImghot == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_name;
      TextView jsAppdetailCommentItemName = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemName == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_parisenum;
      TextView jsAppdetailCommentItemParisenum = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemParisenum == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_ratingbar;
      // The cast happens before the null check. A view of another class under this ID therefore
      // throws a ClassCastException here instead of reaching the missing-ID message.
      SimpleRatingBar jsAppdetailCommentItemRatingbar = (SimpleRatingBar) rootView.findViewById(id);
      if (jsAppdetailCommentItemRatingbar == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_reply;
      TextView jsAppdetailCommentItemReply = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReply == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_reply1;
      TextView jsAppdetailCommentItemReply1 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReply1 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_reply2;
      TextView jsAppdetailCommentItemReply2 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReply2 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replycontent1;
      TextView jsAppdetailCommentItemReplycontent1 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplycontent1 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replycontent2;
      TextView jsAppdetailCommentItemReplycontent2 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplycontent2 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replydate1;
      TextView jsAppdetailCommentItemReplydate1 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplydate1 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replydate2;
      TextView jsAppdetailCommentItemReplydate2 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplydate2 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replyimg1;
      ImageView jsAppdetailCommentItemReplyimg1 = (ImageView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplyimg1 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replyimg2;
      ImageView jsAppdetailCommentItemReplyimg2 = (ImageView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplyimg2 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replyll1;
      LinearLayout jsAppdetailCommentItemReplyll1 = (LinearLayout) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplyll1 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replyll2;
      LinearLayout jsAppdetailCommentItemReplyll2 = (LinearLayout) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplyll2 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replymore;
      TextView jsAppdetailCommentItemReplymore = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplymore == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replyname1;
      TextView jsAppdetailCommentItemReplyname1 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplyname1 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replyname2;
      TextView jsAppdetailCommentItemReplyname2 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplyname2 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replypariseimg1;
      ImageView jsAppdetailCommentItemReplypariseimg1 = (ImageView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplypariseimg1 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replypariseimg2;
      ImageView jsAppdetailCommentItemReplypariseimg2 = (ImageView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplypariseimg2 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replyparisenum1;
      TextView jsAppdetailCommentItemReplyparisenum1 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplyparisenum1 == null) {
        break missingId;
      }

      id = R.id.js_appdetail_comment_item_replyparisenum2;
      TextView jsAppdetailCommentItemReplyparisenum2 = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemReplyparisenum2 == null) {
        break missingId;
      }

      // Last required lookup. The binding is constructed only after it succeeds.
      id = R.id.js_appdetail_comment_item_tip;
      TextView jsAppdetailCommentItemTip = (TextView) rootView.findViewById(id);
      if (jsAppdetailCommentItemTip == null) {
        break missingId;
      }

      // The cast of rootView is not checked beforehand. A root of another type fails here with a
      // ClassCastException, even after all lookups have passed.
      return new JsAppdetailCommentItemBinding((LinearLayout) rootView, jsAppdetailCommentAppreply,
          jsAppdetailCommentItemContent, jsAppdetailCommentItemDate, jsAppdetailCommentItemHeadpic,
          jsAppdetailCommentItemImghot, jsAppdetailCommentItemName, jsAppdetailCommentItemParisenum,
          jsAppdetailCommentItemRatingbar, jsAppdetailCommentItemReply, jsAppdetailCommentItemReply1,
          jsAppdetailCommentItemReply2, jsAppdetailCommentItemReplycontent1,
          jsAppdetailCommentItemReplycontent2, jsAppdetailCommentItemReplydate1,
          jsAppdetailCommentItemReplydate2, jsAppdetailCommentItemReplyimg1,
          jsAppdetailCommentItemReplyimg2, jsAppdetailCommentItemReplyll1,
          jsAppdetailCommentItemReplyll2, jsAppdetailCommentItemReplymore,
          jsAppdetailCommentItemReplyname1, jsAppdetailCommentItemReplyname2,
          jsAppdetailCommentItemReplypariseimg1, jsAppdetailCommentItemReplypariseimg2,
          jsAppdetailCommentItemReplyparisenum1, jsAppdetailCommentItemReplyparisenum2,
          jsAppdetailCommentItemTip);
    }
    // Only reached through a break, with id still holding the failed lookup. getResourceName turns
    // the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. It is raised only when the layout in use
    // does not contain one of the required IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
