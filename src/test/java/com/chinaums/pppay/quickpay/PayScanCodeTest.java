/*
 * Runs the scan-code pay path in three steps. The bill page loads, its JS bridge starts the pay
 * screen and passes results to QuickPayService, and the pay screen talks to the pay server. Each
 * test opens the bill page through open(), which supplies the caller's details that the page
 * appends to its URL. Results leave either as started QuickPayService intents carrying a
 * pay_result bundle or as the pay screen's result intent, and in these tests errCode 2000 stands
 * both for the refusal and for parameter faults. SDK statics and the pay screen's request flag are
 * reset after each test.
 */
package com.chinaums.pppay.quickpay;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.env.AppContext;
import app.env.LocationService;
import app.pay.bridge.PayJsBridge;
import gateway.Gateway;
import pay.ui.CouponListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan-code pay from a bill page: ScanCodePayWebViewActivity opens the bill page of an allowed host; the page's
 * JS bridge ("plugin") starts ScanCodePayActivity with the order (payWithFastPay) and hands the result to the
 * pay service (pppayPluginFinish); the started pay screen opens a session at the pay server (Init) and asks
 * for the order in it (Query), which the pay server (billing) refuses as unpaid: the refusal goes back to the
 * caller. A bill page of another host is turned back as a parameter fault.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScanCodeTest extends HostTest {

    @Test
    public void theBillPageOrdersThroughItsBridgeAndReturnsTheResult() {
        // The host of this URL is one the page accepts, so the page loads instead of turning back.
        ScanCodePayWebViewActivity page = open("https://qr.95516.com/bills?b=42");
        // The caller's five extras are added to the query in the order merchantUserId, mobile,
        // merchantId, bundleName, callerAppName, each after an ampersand because the URL already
        // has ?b=42, and the app name stays unencoded.
        assertEquals("https://qr.95516.com/bills?b=42&merchantUserId=m-user-42&mobile=13812345678&merchantId=898310058120001"
                + "&bundleName=com.merchant.app&callerAppName=市民缴费", shadowOf(page.webView).getLastLoadedUrl());

        // The page registers its bridge under the name "plugin", which is the name the bill page's
        // script calls.
        PayJsBridge bridge = (PayJsBridge) shadowOf(page.webView).getJavascriptInterface("plugin");
        // The order JSON names only merOrderId and amount, and onPaid is the callback name handed
        // to the bridge.
        bridge.payWithFastPay("{\"merOrderId\":\"PO20261217002\",\"amount\":\"1200\"}", "onPaid");
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanCodePayActivity.class.getName(), order.getComponent().getClassName());
        Bundle args = order.getBundleExtra("extra_args");
        assertEquals("PO20261217002", args.getString("merOrderId"));
        // bundleName is not in the JSON; the page adds it from its own extras.
        assertEquals("com.merchant.app", args.getString("bundleName"));

        // pppayPluginFinish is static, so the result reaches the service without a bridge
        // instance, and the bill page then closes.
        PayJsBridge.pppayPluginFinish("{\"resultStatus\":\"success\",\"resultInfo\":\"已支付\"}");
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuickPayService.class.getName(), result.getComponent().getClassName());
        assertEquals("success", result.getBundleExtra("pay_result").getString("resultStatus"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOrderOfTheBillPageIsAskedForInTheSessionThePayServerOpened() {
        ScanCodePayWebViewActivity page = open("https://qr.95516.com/bills?b=42");
        PayJsBridge bridge = (PayJsBridge) shadowOf(page.webView).getJavascriptInterface("plugin");
        // This order carries every field the pay screen sends on, with mode 1 and an empty
        // notifyUrl.
        bridge.payWithFastPay("{\"merchantId\":\"898310058120001\",\"merchantUserId\":\"m-user-42\",\"mobile\":\"13812345678\","
                + "\"merOrderId\":\"PO20261217002\",\"amount\":\"1200\",\"mode\":\"1\",\"notifyUrl\":\"\",\"sign\":\"s-42\"}", "onPaid");
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Both counts are taken before the screen exists, because the screen sends its requests
        // during setup.
        int opened = Gateway.records("pppay/Init").size();
        int asked = Gateway.records("pppay/Query").size();
        ScanCodePayActivity pay = Robolectric.buildActivity(ScanCodePayActivity.class, order).setup().get();
        // The screen finishes once the pay server's answer to the query arrives.
        Host.runUntil(pay::isFinishing);
        assertEquals(opened + 1, Gateway.records("pppay/Init").size());
        JSONObject query = Gateway.records("pppay/Query").get(asked);
        // The Query goes out inside the session that Init returned, so Init must come first;
        // merchant, amount and sign come from the order JSON.
        assertEquals("scan-session-1", query.optString("sessionId"));
        assertEquals("898310058120001", query.optString("merchantId"));
        assertEquals("1200", query.optString("amount"));
        assertEquals("s-42", query.optString("sign"));
        // The refusal goes back to the caller as the screen's result.
        assertEquals("2000", shadowOf(pay).getResultIntent().getStringExtra("errCode"));
        assertEquals("订单未支付", shadowOf(pay).getResultIntent().getStringExtra("errInfo"));
    }

    @Test
    public void aBillPageOfAnotherHostIsTurnedBack() {
        // A host the page does not accept ends the page during setup, before any bill loads.
        ScanCodePayWebViewActivity page = open("https://bills.elsewhere.example/pay?b=42");
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("2000", result.getBundleExtra("pay_result").getString("errCode"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPayScreenStartedWithoutTheOrderReturnsOneFaultAndAsksNothing() {
        int opened = Gateway.records("pppay/Init").size();
        // Without an intent there are no extra_args, so the screen finishes during setup.
        ScanCodePayActivity pay = Robolectric.buildActivity(ScanCodePayActivity.class).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals("2000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getBundleExtra("pay_result").getString("errCode"));
        // The wait gives a second fault time to appear; none may appear, and no session may be
        // opened.
        Host.wait(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(opened, Gateway.records("pppay/Init").size());
    }

    /** As PayPluginEntryTest: the pay SDK's context starts again with the next test's Application. */
    @After
    public void newProcess() {
        AppContext.initialized = false;
        AppContext.instance = null;
        LocationService.instance = null;
        CouponListActivity.mode = CouponListActivity.payMode = CouponListActivity.invokeMode = CouponListActivity.payFlowType = null;
        // The flag is static, so if left set it would still be set for the next test's pay screen.
        ScanCodePayActivity.requesting = false;
    }

    /**
     * Builds the bill page with the caller's details and sets it up, so loading or turning back is
     * done by the time it returns.
     */
    private static ScanCodePayWebViewActivity open(String url) {
        Bundle args = new Bundle();
        args.putString("scanCodeUrl", url);
        args.putString("merchantUserId", "m-user-42");
        args.putString("mobile", "13812345678");
        args.putString("merchantId", "898310058120001");
        args.putString("bundleName", "com.merchant.app");
        args.putString("callerAppName", "市民缴费");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodePayWebViewActivity.class).putExtra("extra_args", args);
        return Robolectric.buildActivity(ScanCodePayWebViewActivity.class, intent).setup().get();
    }
}
