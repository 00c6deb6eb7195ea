/*
 * Checks that the city code found for the phone's location is sent in a region header with the
 * home screen's requests. located() builds the splash and hands its handler a location message
 * directly. The splash then looks up the city code, which ends up in the static
 * GetRegionUtils.citycode. Each test notes how many "region" records the gateway has, builds
 * MainActivity, and checks only the records added after that mark.
 */
package com.eldero.android.product.appproject.main;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.utils.GetRegionUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * The region header: once the splash has the phone's location, the gateway's city code for it goes
 * out with the app's later requests.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRegionHeaderTest extends HostTest {

    /**
     * Runs both before and after each test, since citycode is static and would otherwise carry
     * over between tests.
     */
    @Before
    @After
    public void noCityCodeYet() {
        // As in a fresh process.
        GetRegionUtils.citycode = "";
    }

    /** The location client hands its fix to the splash's handler as message 456. */
    private static void located(String province, String city, String district) {
        SPUtils.init().put("agreePolicy", true);
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        Bundle where = new Bundle();
        where.putString("province", province);
        where.putString("city", city);
        where.putString("district", district);
        Message fix = Message.obtain(null, 456);
        fix.setData(where);
        // handleMessage is called directly rather than posted to a looper, so the splash acts on
        // the fix at once.
        new SplashNewActivity.MyHandler(splash).handleMessage(fix);
    }

    @Test
    public void homeRequestsCarryTheCityCodeOfTheLocation() {
        located("江苏省", "南京市", "玄武区");
        Host.runUntil(() -> "320102".equals(GetRegionUtils.citycode));
        // Only records after this index count, so requests already made by the splash are left
        // out.
        int before = Gateway.records("region").size();
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.runUntil(() -> Gateway.records("region").size() > before);
        // The first new record's code must be the city code for the location.
        assertEquals("320102", Gateway.records("region").get(before).optString("code"));
    }

    @Test
    public void aPlaceTheGatewayDoesNotKnowSendsNoHeader() {
        located("上海市", "上海市", "黄浦区");
        // Waits until the HTTP client has no queued or running calls, so the lookup for the
        // unknown place has finished before home starts.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().queuedCallsCount() + HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        int before = Gateway.records("region").size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits for home's first shown dialog before checking that no region record was
        // added.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", GetRegionUtils.citycode);
        // No request made by home carried a region header.
        assertEquals(before, Gateway.records("region").size());
    }
}
