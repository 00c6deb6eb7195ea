/*
 * Shows the coupons that can be used and lets the user pick one, returning it to the caller with
 * result code 3, or pick the unselect row to return code 3 with no coupon. Selection lives in the
 * inherited selectedIndex, where -1 means none, and selectionChanged records that a tap altered
 * it. Two list views share one couponAdapter field: the handler swaps which list is visible and
 * rebuilds the adapter, and onItemClick reads that adapter's type to decide whether the last row
 * opens ActivityCouponDisable or switches the lists back.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.CouponInfo;
import app.pay.core.PayDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCouponDisplay extends CouponListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public CouponAdapter couponAdapter;
    public boolean selectionChanged;

   public ImageView backButton;
   public ListView enableListView;
   public ListView expiredListView;
   public RelativeLayout unselectContainer;
   public ImageView checkBox;
   /**
    * Message 0 shows the second list with leading plus enabled coupons in mode 1, and message 1
    * restores the enabled list in mode 0. Each case replaces couponAdapter, so later position
    * checks use whichever list is showing.
    */
   public Handler handler = new Handler() {
      @Override
      public final void handleMessage(Message msg) {
         switch(msg.what) {
         case 0:
            ActivityCouponDisplay.this.enableListView.setVisibility(View.GONE);
            ActivityCouponDisplay.this.expiredListView.setVisibility(View.VISIBLE);
            ArrayList<CouponInfo> shownCoupons = new ArrayList<>(leadingCouponList);
            shownCoupons.addAll(enableCouponList);
            ActivityCouponDisplay.this.couponAdapter = ActivityCouponDisplay.this.new CouponAdapter(shownCoupons,1);
            ActivityCouponDisplay.this.expiredListView.setAdapter(ActivityCouponDisplay.this.couponAdapter);
            break;
         case 1:
            ActivityCouponDisplay.this.expiredListView.setVisibility(View.GONE);
            ActivityCouponDisplay.this.enableListView.setVisibility(View.VISIBLE);
            ActivityCouponDisplay.this.couponAdapter = ActivityCouponDisplay.this.new CouponAdapter(enableCouponList,0);
            ActivityCouponDisplay.this.enableListView.setAdapter(ActivityCouponDisplay.this.couponAdapter);
            break;
         default:
            break;
         }

      }
   };

   @Override
   public void onClick(View v) {
      if (v == this.backButton) {
         this.onBackPressed();
      } else if (v == this.unselectContainer) {
         Intent intent = new Intent();
         this.setResult(3, intent);
         // selectionChanged is set only when a coupon was actually selected; choosing unselect
         // with nothing selected leaves it as it was.
         if (selectedIndex != -1) {
            selectedIndex = -1;
            selectionChanged = true;
         }

         this.finish();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_coupon_display);
      TextView title = (TextView)this.findViewById(R.id.uptl_title);
      title.getPaint().setFakeBoldText(true);
      title.setTextSize(16.0F);
      title.setText(this.getResources().getString(R.string.title_coupon));
      this.backButton = (ImageView)this.findViewById(R.id.uptl_return);
      this.backButton.setOnClickListener(this);
      this.backButton.setVisibility(View.VISIBLE);
      this.checkBox = (ImageView)this.findViewById(R.id.unselect_coupon_container_check_box);
      // The unselect row's check box shows the not-selected icon whenever a coupon is already
      // chosen.
      if (selectedIndex != -1) {
         this.checkBox.setImageResource(R.drawable.icon_not_select_coupon);
      }

      this.enableListView = (ListView)this.findViewById(R.id.list_coupon_enable);
      this.expiredListView = (ListView)this.findViewById(R.id.list_coupon_expired);
      this.unselectContainer = (RelativeLayout)this.findViewById(R.id.unselect_coupon_container);
      this.unselectContainer.setOnClickListener(this);
      // Mode 0 with only the enabled coupons is the starting state; both list views share this
      // item click handler.
      this.couponAdapter = new CouponAdapter(enableCouponList,0);
      this.enableListView.setAdapter(this.couponAdapter);
      this.enableListView.setOnItemClickListener(this);
      this.expiredListView.setOnItemClickListener(this);
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions above enableCouponList.size() are ignored; with 3 enabled coupons, positions 0
      // to 3 pass this check.
      if (position <= enableCouponList.size()) {
         this.checkBox.setImageResource(R.drawable.icon_not_select_coupon);
         // The last row navigates instead of selecting: in mode 0 it opens the disabled-coupon
         // screen, otherwise it posts message 1 to return to the enabled list.
         if (position == this.couponAdapter.getCount() - 1) {
            if (this.couponAdapter.type == 0) {
               Intent intent = new Intent(this, ActivityCouponDisable.class);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               this.startActivity(intent);
            } else {
               this.handler.sendEmptyMessage(1);
            }

         } else {
            // Re-tapping the already selected row skips the refresh and leaves selectionChanged
            // alone.
            if (selectedIndex != position) {
               selectedIndex = position;
               this.couponAdapter.notifyDataSetChanged();
               selectionChanged = true;
            }

            CouponInfo info = this.couponAdapter.getCouponAt(position);
            if (TextUtils.isEmpty(info.couponNo) || TextUtils.isEmpty("")) {
               PayDialogUtils.showMessage(this, "优惠券信息缺失！");
               return;
            }

            // Uses the same result code as the unselect row, but this intent carries the coupon's
            // number and subtitle.
            Intent intent = new Intent();
            intent.putExtra("couponValue", "");
            intent.putExtra("couponNo", info.couponNo);
            intent.putExtra("couponSubtitle", info.couponSubtitle);
            this.setResult(3, intent);
            this.finish();
         }
      }
   }
}
