package com.chinaums.pppay.quickpay;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.env.AppContext;
import app.env.LocationService;
import app.pay.bridge.PayJsBridge;
import app.pay.core.PayDialogUtils;
import gateway.Gateway;
import pay.ui.CouponListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan-code pay from a bill page: ScanCodePayWebViewActivity opens the bill page of an allowed host; the page's
 * JS bridge ("plugin") starts ScanCodePayActivity with the order (payWithFastPay) and hands the result to the
 * pay service (pppayPluginFinish); the started pay screen opens the order at the pay server (Init). A bill page
 * of another host is turned back as a parameter fault.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScanCodeTest extends HostTest {

    @Test
    public void theBillPageOrdersThroughItsBridgeAndReturnsTheResult() {
        ScanCodePayWebViewActivity page = open("https://qr.95516.com/bills?b=42");
        assertEquals("https://qr.95516.com/bills?b=42&merchantUserId=m-user-42&mobile=13812345678&merchantId=898310058120001"
                + "&bundleName=com.merchant.app&callerAppName=市民缴费", shadowOf(page.webView).getLastLoadedUrl());

        PayJsBridge bridge = (PayJsBridge) shadowOf(page.webView).getJavascriptInterface("plugin");
        bridge.payWithFastPay("{\"merOrderId\":\"PO20261217002\",\"amount\":\"1200\"}", "onPaid");
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanCodePayActivity.class.getName(), order.getComponent().getClassName());
        Bundle args = order.getBundleExtra("extra_args");
        assertEquals("PO20261217002", args.getString("merOrderId"));
        assertEquals("com.merchant.app", args.getString("bundleName"));

        PayJsBridge.pppayPluginFinish("{\"resultStatus\":\"success\",\"resultInfo\":\"已支付\"}");
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuickPayService.class.getName(), result.getComponent().getClassName());
        assertEquals("success", result.getBundleExtra("pay_result").getString("resultStatus"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOrderOfTheBillPageIsOpenedAtThePayServer() {
        ScanCodePayWebViewActivity page = open("https://qr.95516.com/bills?b=42");
        PayJsBridge bridge = (PayJsBridge) shadowOf(page.webView).getJavascriptInterface("plugin");
        bridge.payWithFastPay("{\"merchantId\":\"898310058120001\",\"merchantUserId\":\"m-user-42\",\"mobile\":\"13812345678\","
                + "\"merOrderId\":\"PO20261217002\",\"amount\":\"1200\",\"mode\":\"1\",\"notifyUrl\":\"\",\"sign\":\"s-42\"}", "onPaid");
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        int opened = Gateway.records("pppay/Init").size();
        ScanCodePayActivity pay = Robolectric.buildActivity(ScanCodePayActivity.class, order).setup().get();
        Host.runUntil(() -> Gateway.records("pppay/Init").size() == opened + 1 && PayDialogUtils.loadingDialog == null);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aBillPageOfAnotherHostIsTurnedBack() {
        ScanCodePayWebViewActivity page = open("https://bills.elsewhere.example/pay?b=42");
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("2000", result.getBundleExtra("pay_result").getString("errCode"));
        assertTrue(page.isFinishing());
    }

    /** As PayPluginEntryTest: the pay SDK's context starts again with the next test's Application. */
    @After
    public void newProcess() {
        AppContext.initialized = false;
        AppContext.instance = null;
        LocationService.instance = null;
        CouponListActivity.mode = CouponListActivity.payMode = CouponListActivity.invokeMode = CouponListActivity.payFlowType = null;
    }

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
