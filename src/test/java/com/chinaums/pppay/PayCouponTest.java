/*
 * Opens the coupon page for user u-42 and checks, once the pay server's answer is in, how the
 * coupons fall into the available, expired and used adapters and what an available row shows.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * The user's coupons (SelectCouponActivity): the pay server's coupons of the user are listed under their
 * tabs, available, expired and used.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCouponTest extends HostTest {

    @Test
    public void theUsersCouponsAreListedByTab() {
        int asked = Gateway.records("pppay/QueryCoupon").size();
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCouponActivity.class).putExtra("usrsysid", "u-42")).setup().get();
        // The usrsysid extra goes out as usrSysId in the QueryCoupon request counted above. The
        // wait ends when the available tab holds two coupons, and its second row shows the rule
        // 满50减10.
        Host.runUntil(() -> coupons.enableAdapter.getCount() == 2);
        assertEquals("u-42", Gateway.records("pppay/QueryCoupon").get(asked).optString("usrSysId"));
        View row = coupons.enableAdapter.getView(1, null, coupons.enableListView);
        assertEquals("满50减10", ((TextView) row.findViewById(R.id.coupon_merchant)).getText().toString());
        assertEquals(1, coupons.expiredAdapter.getCount());
        assertEquals(0, coupons.usedAdapter.getCount());
    }
}
