/*
 * Gathers the views of the js_shenpisearch_item layout so a caller can fill one item without
 * repeated lookups: a LinearLayout root plus twenty-two children, namely twelve TextViews, four
 * ImageViews and six LinearLayouts. bind finds and checks every child and is the only caller of
 * the private constructor. The inflate overloads just create the tree and feed its root into bind,
 * so both routes give the same guarantees.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class JsShenpisearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final LinearLayout downll;

  /**
   * itemImgType1 to itemImgType4 and itemServiceType1 to itemServiceType4 are independent fields
   * found by separate ids. Nothing in this class links the image and the text that share a number,
   * so callers set each one themselves.
   */
  @NonNull
  public final ImageView itemImgType1;

  @NonNull
  public final ImageView itemImgType2;

  @NonNull
  public final ImageView itemImgType3;

  @NonNull
  public final ImageView itemImgType4;

  @NonNull
  public final TextView itemPhone;

  @NonNull
  public final TextView itemServiceType1;

  @NonNull
  public final TextView itemServiceType2;

  @NonNull
  public final TextView itemServiceType3;

  @NonNull
  public final TextView itemServiceType4;

  @NonNull
  public final TextView itemSource;

  @NonNull
  public final TextView itemTime1;

  @NonNull
  public final TextView itemTime2;

  @NonNull
  public final TextView itemTitle;

  /**
   * Exposed as LinearLayout rather than View, so callers can use container methods such as addView
   * or removeAllViews directly.
   */
  @NonNull
  public final LinearLayout llDept;

  @NonNull
  public final LinearLayout llFinish;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout totalLl;

  @NonNull
  public final LinearLayout upll;

  /**
   * Private and called only from bind after every lookup has succeeded, so once an instance exists
   * all twenty-two child fields hold non-null views.
   */
  private JsShenpisearchItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull TextView btn3, @NonNull LinearLayout downll,
      @NonNull ImageView itemImgType1, @NonNull ImageView itemImgType2,
      @NonNull ImageView itemImgType3, @NonNull ImageView itemImgType4, @NonNull TextView itemPhone,
      @NonNull TextView itemServiceType1, @NonNull TextView itemServiceType2,
      @NonNull TextView itemServiceType3, @NonNull TextView itemServiceType4,
      @NonNull TextView itemSource, @NonNull TextView itemTime1, @NonNull TextView itemTime2,
      @NonNull TextView itemTitle, @NonNull LinearLayout llDept, @NonNull LinearLayout llFinish,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout totalLl, @NonNull LinearLayout upll) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.downll = downll;
    this.itemImgType1 = itemImgType1;
    this.itemImgType2 = itemImgType2;
    this.itemImgType3 = itemImgType3;
    this.itemImgType4 = itemImgType4;
    this.itemPhone = itemPhone;
    this.itemServiceType1 = itemServiceType1;
    this.itemServiceType2 = itemServiceType2;
    this.itemServiceType3 = itemServiceType3;
    this.itemServiceType4 = itemServiceType4;
    this.itemSource = itemSource;
    this.itemTime1 = itemTime1;
    this.itemTime2 = itemTime2;
    this.itemTitle = itemTitle;
    this.llDept = llDept;
    this.llFinish = llFinish;
    this.llPhone = llPhone;
    this.totalLl = totalLl;
    this.upll = upll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JsShenpisearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes produce no LayoutParams. The
    // three-argument form with a real parent lets them take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JsShenpisearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the inflated LinearLayout rather than
    // parent, which is what bind expects. Attaching happens afterwards and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.js_shenpisearch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JsShenpisearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Runs twenty-two lookups in field order, assigning id before each one. The first null exits
    // the block with id still set. If item_time2 is absent, the lookups for item_title through
    // upll never run, and the exception names item_time2 even if later views are absent too.
    missingId: {
      id = R.id.btn1;
      TextView btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.downll;
      LinearLayout downll = rootView.findViewById(id);
      if (downll == null) {
        break missingId;
      }

      id = R.id.item_img_type1;
      ImageView itemImgType1 = rootView.findViewById(id);
      if (itemImgType1 == null) {
        break missingId;
      }

      id = R.id.item_img_type2;
      ImageView itemImgType2 = rootView.findViewById(id);
      if (itemImgType2 == null) {
        break missingId;
      }

      id = R.id.item_img_type3;
      ImageView itemImgType3 = rootView.findViewById(id);
      if (itemImgType3 == null) {
        break missingId;
      }

      id = R.id.item_img_type4;
      ImageView itemImgType4 = rootView.findViewById(id);
      if (itemImgType4 == null) {
        break missingId;
      }

      id = R.id.item_phone;
      TextView itemPhone = rootView.findViewById(id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.item_service_type1;
      TextView itemServiceType1 = rootView.findViewById(id);
      if (itemServiceType1 == null) {
        break missingId;
      }

      id = R.id.item_service_type2;
      TextView itemServiceType2 = rootView.findViewById(id);
      if (itemServiceType2 == null) {
        break missingId;
      }

      id = R.id.item_service_type3;
      TextView itemServiceType3 = rootView.findViewById(id);
      if (itemServiceType3 == null) {
        break missingId;
      }

      id = R.id.item_service_type4;
      TextView itemServiceType4 = rootView.findViewById(id);
      if (itemServiceType4 == null) {
        break missingId;
      }

      id = R.id.item_source;
      TextView itemSource = rootView.findViewById(id);
      if (itemSource == null) {
        break missingId;
      }

      id = R.id.item_time1;
      TextView itemTime1 = rootView.findViewById(id);
      if (itemTime1 == null) {
        break missingId;
      }

      id = R.id.item_time2;
      TextView itemTime2 = rootView.findViewById(id);
      if (itemTime2 == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.ll_dept;
      LinearLayout llDept = rootView.findViewById(id);
      if (llDept == null) {
        break missingId;
      }

      id = R.id.ll_finish;
      LinearLayout llFinish = rootView.findViewById(id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.total_ll;
      LinearLayout totalLl = rootView.findViewById(id);
      if (totalLl == null) {
        break missingId;
      }

      id = R.id.upll;
      LinearLayout upll = rootView.findViewById(id);
      if (upll == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Many neighbours share a type,
      // so swapping two of them, such as itemTime1 and itemTime2 or llDept and llFinish, would
      // still compile but bind the wrong views.
      return new JsShenpisearchItemBinding((LinearLayout) rootView, btn1, btn2, btn3, downll,
          itemImgType1, itemImgType2, itemImgType3, itemImgType4, itemPhone, itemServiceType1,
          itemServiceType2, itemServiceType3, itemServiceType4, itemSource, itemTime1, itemTime2,
          itemTitle, llDept, llFinish, llPhone, totalLl, upll);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/name
    // text, so the message ends with id/upll when that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
