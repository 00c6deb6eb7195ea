/*
 * Exercises the "DHQRScan" module's qrScan and where each kind of scanned content leads. scan
 * opens a WXPageActivity on the home script and calls qrScan. It checks that CaptureActivity was
 * started for a result, then delivers RESULT_OK with the given SCAN_RESULT. Tests then read the
 * next started activity, the toast or the gateway records. A gateway Weex script opens as a Weex
 * page, while a script on another host opens as a web page. Column JSON opens the column template,
 * an empty result cancels, and the review code opens an https review page.
 */
package com.eldero.android.product.appproject.weexlib;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.eldero.android.service.UserService;
import com.eldero.android.weex.WXPageActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex module "DHQRScan" (QRCodeNewModule): the camera scan and what the scanned code opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexQrScanTest extends HostTest {

    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void scannedWeexPageIsOpened() {
        String url = Gateway.url() + "weex/views/service/index.js";
        scan(url);
        assertEquals(url, Host.nextStarted(WXPageActivity.class).getStringExtra("url"));
    }

    @Test
    public void scannedScriptOfAnotherSiteOpensAsAWebPage() {
        String url = "https://pages.example/views/index.js";
        // The content ends in .js, but its host is not the gateway's, so it opens in
        // WebviewActivity rather than WXPageActivity.
        scan(url);
        assertEquals(url, Host.nextStarted(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void scannedColumnOpensTheColumnTemplate() {
        SPUtils.init().putString("weexOffline", Gateway.url() + "weex/");
        scan("{\"siteId\":\"1\",\"colId\":\"22\"}");
        // The template URL is the weexOffline prefix plus
        // "views/product_common_template/layout.js" with siteId and colId from the scanned JSON as
        // query parameters.
        assertEquals(Gateway.url() + "weex/views/product_common_template/layout.js?siteId=1&colId=22",
                Host.nextStarted(WXPageActivity.class).getStringExtra("url"));
    }

    @Test
    public void emptyScanIsCancelled() {
        scan("");
        assertEquals("已取消", Host.toast());
    }

    @Test
    public void kioskQrLoginWithoutItsParametersIsIgnored() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setToken(Host.login("zhangsan", "Test1234"));
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        // Only UniqueID is given, so no kiosk login record reaches "jmas/ytjlogin".
        scan("QRlogin://UniqueID=u1");
        assertTrue(Gateway.records("jmas/ytjlogin").isEmpty());
    }

    @Test
    public void hallReviewCodeOpensTheReviewPageOverHttps() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        // The user is marked as an authenticated user ("1") before the review code is scanned.
        user.setIsauthuser("1");
        user.setToken(Host.login("zhangsan", "Test1234"));
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        scan("id=v1&qrCodeType=2");
        // Intents already queued are cleared, and the test then waits for the review page, which
        // starts later.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(Host.nextStarted(WebviewActivity.class).getStringExtra("url").startsWith("https://127.0.0.1/evaluate/"));
    }

    private void scan(String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js");
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        page.mInstance.callModuleMethod("DHQRScan", "qrScan", callback);
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // The camera must be CaptureActivity, or the result below would not reach the scan flow
        // under test.
        assertEquals(CaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", content));
    }
}
