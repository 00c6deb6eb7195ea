/*
 * Lists the base class's leading coupons followed by its disabled coupons, using the shared
 * CouponAdapter in mode 1, with a back button in the title bar. Tapping the final row switches
 * back to ActivityCouponDisplay, bringing an existing instance to the front and finishing this
 * screen, while onClick only handles the back button.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.CouponInfo;

import java.util.ArrayList;

public class ActivityCouponDisable extends CouponListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public CouponAdapter couponAdapter;

   public ListView couponListView;
   public ImageView backButton;

   @Override
   public void onClick(View v) {
      if (v == this.backButton) {
         this.onBackPressed();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_coupon_disable);
      this.couponListView = (ListView)this.findViewById(R.id.list_coupon_disable);
      TextView title = (TextView)this.findViewById(R.id.uptl_title);
      title.getPaint().setFakeBoldText(true);
      title.setText(this.getResources().getString(R.string.title_coupon));
      this.backButton = (ImageView)this.findViewById(R.id.uptl_return);
      this.backButton.setOnClickListener(this);
      this.backButton.setVisibility(View.VISIBLE);
      // A new list is built so that adding the disabled coupons leaves leadingCouponList itself
      // unchanged.
      ArrayList<CouponInfo> listCouponInfo = new ArrayList<>(leadingCouponList);
      listCouponInfo.addAll(disableCouponList);
      couponAdapter = new CouponListActivity.CouponAdapter(listCouponInfo, 1);
      this.couponListView.setAdapter(couponAdapter);
      this.couponListView.setOnItemClickListener(this);
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Only the last position, as counted by the adapter, acts; taps on any other row are
      // ignored.
      if (position == couponAdapter.getCount() - 1) {
         Intent intent = new Intent(this, ActivityCouponDisplay.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         this.startActivity(intent);
         this.finish();
      }

   }
}
