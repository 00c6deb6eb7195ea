/*
 * Drives the two pay plugins on a gateway pay page, through the same proxied PluginManager as the
 * other plugin tests. AliPayPlugin.pay sends the payload to the order endpoint of the chosen pay
 * type; the gateway records it and answers fail. It orders nothing when the payload is empty or
 * when write-settings access is denied, and opens the settings page in the second case.
 * AppPayPlugin.pay sends nothing at once and answers the page only when the page resumes.
 */
package com.eldero.android.product.appproject.jssdklib.alipay;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay from a web page: the page calls AliPayPlugin.pay(payload, "alipay"|"wxpay"); the app orders at its
 * pay order server (the gateway's billing stand-in, which answers unpaid) and tells the page "fail".
 * AppPayPlugin.pay hands the order to the UnifyPay SDK (a stand-in: no payment app opens); no payment
 * result comes back, so the page is told "fail" when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWebOrderTest extends HostTest {

    /**
     * Plugin results in send order. JUnit creates a fresh test instance for each test, so every
     * list starts empty.
     */
    private final List<PluginResult> results = new ArrayList<>();
    private Activity page;
    /**
     * Kept so the AppPayPlugin tests can pause and resume the page, which is what makes that
     * plugin answer.
     */
    private ActivityController<WebviewCountActivity> controller;

    @Test
    public void alipayOrderRunsToUnpaid() {
        open();
        exec("AliPayPlugin", "pay", "[\"{\\\"item\\\":\\\"社保缴费\\\"}\",\"alipay\"]");
        Host.runUntil(() -> !results.isEmpty());
        assertEquals("fail", results.get(0).getStrMessage());
        // The first argument is passed to the order server unchanged as its param field.
        assertEquals("{\"item\":\"社保缴费\"}", Gateway.records("alipayAPP/generateOrderStr").get(0).optString("param"));
    }

    @Test
    public void anUnreachableOrderServerTellsThePageFail() throws Exception {
        open();
        // Stopping the gateway makes the order request fail, and the plugin must still answer
        // fail; the finally block restarts the gateway so later tests can reach it.
        Gateway.stop();
        try {
            exec("AliPayPlugin", "pay", "[\"{}\",\"wxpay\"]");
            Host.runUntil(() -> !results.isEmpty());
            assertEquals("fail", results.get(0).getStrMessage());
        } finally {
            Host.startGateway();
        }
    }

    @Test
    public void withoutWriteSettingsAccessItOpensTheSettingsAndOrdersNothing() {
        open();
        AppOpsManager ops = page.getSystemService(AppOpsManager.class);
        // MODE_ERRORED denies the operation for this uid and package, so the plugin treats
        // write-settings access as missing.
        shadowOf(ops).setMode(23 /* OP_WRITE_SETTINGS */, Process.myUid(), page.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Recorded orders are counted before the call, so an unchanged count shows that this call
        // ordered nothing.
        int before = Gateway.records("wxpayAPP/generateOrderStr").size();
        exec("AliPayPlugin", "pay", "[\"{}\",\"wxpay\"]");
        // Draining the main looper runs any work the plugin posted before the started activity is
        // read.
        shadowOf(page.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next.getAction());
        assertEquals(before, Gateway.records("wxpayAPP/generateOrderStr").size());
    }

    @Test
    public void anEmptyPayloadOrdersNothing() {
        open();
        int before = Gateway.records("wxpayAPP/generateOrderStr").size();
        exec("AliPayPlugin", "pay", "[\"\",\"wxpay\"]");
        // The empty payload yields no result to wait for, so a fixed one-second wait gives any
        // late order time to appear before the count is checked.
        Host.wait(java.time.Duration.ofSeconds(1));
        assertEquals(before, Gateway.records("wxpayAPP/generateOrderStr").size());
        assertTrue(results.isEmpty());
    }

    @Test
    public void unifyPayNeverReportsSuccessWithoutAPaymentResult() {
        open();
        exec("AppPayPlugin", "pay", "[\"{\\\"orderId\\\":\\\"1\\\"}\",\"alipay\"]");
        // No result is sent at call time; the answer only comes on resume.
        assertTrue(results.isEmpty());
        controller.pause().resume();
        assertEquals("fail", results.get(0).getStrMessage());
    }

    @Test
    public void unifyPayRefusesAnUnknownPayTypeAndNeverReportsSuccess() {
        open();
        exec("AppPayPlugin", "pay", "[\"{\\\"orderId\\\":\\\"1\\\"}\",\"unionpay\"]");
        controller.pause().resume();
        // Exactly one result: the refusal, with no second answer when the page resumes.
        assertEquals(1, results.size());
        assertEquals("unsupported payment type", results.get(0).getStrMessage());
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/pay.html").putExtra("title", "缴费");
        controller = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup();
        page = controller.get();
        // Activities started while the page set up are cleared, so later checks only see those
        // started by the plugins.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private void exec(String service, String action, String args) {
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        CordovaWebView hooked = (CordovaWebView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> {
                    if (m.getName().equals("sendPluginResult")) {
                        // add always returns true, and both branches return null, which the void
                        // sendPluginResult expects.
                        return results.add((PluginResult) a[0]) ? null : null;
                    }
                    return m.invoke(view, a);
                });
        ReflectionHelpers.setField(plugins, "app", hooked);
        // The callback id grows with the result count, so calls made after earlier results get
        // distinct ids.
        plugins.exec(service, action, "cb" + results.size(), args);
    }
}
