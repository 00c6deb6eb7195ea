/*
 * Drives the DHAnalytics module from a live home page and checks what the gateway records: a
 * custom event under jmuba/jmubacustomizezcollect, a leave count under jmopen/yyyhsjtj that
 * follows an enter on a mini-program URL, and, for reportNormalAnalytics, one request from two
 * calls, since only one of them has a type. Each test builds its own page with page() and waits
 * with Host.runUntil before reading records, because the reports reach the gateway through the
 * HTTP client and not during the module call.
 */
package com.eldero.android.weex.analytics;

import android.content.Intent;

import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Weex module "DHAnalytics": a page's own events and the use count of a mini-program page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexAnalyticsTest extends HostTest {

    @Test
    public void reportAnalyticsSendsThePageEvent() throws JSONException {
        page().callModuleMethod("DHAnalytics", "reportAnalytics", "search", "{\"keyword\":\"社保\"}");
        Host.runUntil(() -> !Gateway.records("jmuba/jmubacustomizezcollect").isEmpty());
        // The recorded request keeps the event's JSON as a string in its "str" field, so that
        // field is parsed a second time; eid must carry the event name passed as the first
        // argument after the method name.
        JSONObject sent = new JSONObject(Gateway.records("jmuba/jmubacustomizezcollect").get(0).getString("str"));
        assertEquals("社保", sent.getString("keyword"));
        assertEquals("search", sent.getString("eid"));
    }

    @Test
    public void leaveIsCountedWithTheKeyTheEnterGot() {
        WXSDKInstance page = page();
        page.callModuleMethod("DHAnalytics", "sendEnterAnalytics", "{\"url\":\"" + Gateway.url() + "weex/jhmp/index.js\"}");
        // The dispatcher must go idle first so the enter request has completed and its key is in
        // place before the leave is sent; the further 100 ms wait gives its handling time to
        // finish.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        Host.wait(java.time.Duration.ofMillis(100));
        page.callModuleMethod("DHAnalytics", "sendLeaveAnalytics", "");
        Host.runUntil(() -> !Gateway.records("jmopen/yyyhsjtj").isEmpty());
        String sent = Gateway.records("jmopen/yyyhsjtj").toString();
        // Both checks are made on the text of the whole record list, so they pass whatever the
        // order of fields inside the record.
        assertTrue(sent, sent.contains("weex-app-key") && sent.contains("\"statisticsType\":\"2\""));
    }

    @Test
    public void reportNormalAnalyticsWithoutTypeSendsNothing() {
        page().callModuleMethod("DHAnalytics", "reportNormalAnalytics", "{\"page\":\"home\"}");
        page().callModuleMethod("DHAnalytics", "reportNormalAnalytics", "{\"type\":\"home\"}");
        // Waiting for one record and then for an idle dispatcher means a second request, had one
        // been sent, would already be recorded when the size is checked.
        Host.runUntil(() -> !Gateway.records("jmuba/jmubacollect").isEmpty());
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        assertEquals(1, Gateway.records("jmuba/jmubacollect").size());
    }

    private static WXSDKInstance page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }
}
