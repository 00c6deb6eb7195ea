/*
 * Calls the navigator module's pushJhmp from a Weex home page. It checks that the JhmpPageActivity
 * it starts keeps the url and the analyticsInfo object from the JSON argument.
 */
package com.eldero.android.product.appproject.navigation;

import android.content.Intent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.eldero.android.weex.jhmp.JhmpPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * The navigator's pushJhmp: a mini-program opened with the analytics data of the column it was opened from.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexNavigatorJhmpTest extends HostTest {

    @Test
    public void pushJhmpHandsTheAnalyticsInfoToTheMiniProgram() {
        String url = Gateway.url() + "weex/jhmp/index.js";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js");
        // The module method is invoked on the page's WXSDKInstance with the JSON argument string
        // and a null callback.
        Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance.callModuleMethod("navigator", "pushJhmp",
                "{\"url\":\"" + url + "\",\"title\":\"公积金\",\"analyticsInfo\":{\"webid\":\"1\",\"channelId\":\"c1\"}}", null);
        JhmpPageActivity jhmp = Host.startNext(JhmpPageActivity.class).get();
        assertEquals(url, jhmp.url);
        // analyticsInfo reaches the activity as a JSON object, so its channelId is read with
        // optString.
        assertEquals("c1", jhmp.analyticsInfo.optString("channelId"));
    }
}
