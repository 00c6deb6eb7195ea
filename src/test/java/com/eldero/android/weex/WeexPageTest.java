/*
 * Checks that opening the app's Weex page host yields an instance that knows every module name the
 * pages call, and that a page URL that cannot be loaded leaves the host on its error view. Both
 * tests go through open, which starts WXPageActivity with the URL as its "url" extra and then
 * drains the main looper, so the assertions run only after posted work has finished.
 */
package com.eldero.android.weex;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex set-up that the app's start runs (WeexConfig.initWeex) and the page host that shows a page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPageTest extends HostTest {

    @Test
    public void appStartRegistersTheModulesThePagesCall() {
        String url = Gateway.url() + "weex/views/home/index.js";
        WXPageActivity page = open(url);
        // The container's first child is expected to be a TextView whose text equals the requested
        // URL; any other first child fails with a ClassCastException instead of an assertion
        // error.
        assertEquals(url, ((TextView) page.mContainer.getChildAt(0)).getText().toString());
        String[] names = {"DHAnalytics", "application", "biometrics", "DHPhotos", "captcha", "DHCenterModule", "event",
                "DHCommunication", "DHDevice", "DHLocation", "DHLauncher", "DHUser", "DHNotification", "DHPay", "DHQRScan",
                "DHRequest", "DHShare", "DHStorage", "DHUpload", "DHVoice", "DHSpeech", "DHAccessibility", "crypto",
                "storage", "navigator", "JSWeexModule", "auth", "jislogin"};
        for (String name : names) {
            // The module name is the assertion message, so a failure names the module for which
            // getModule returned null.
            assertNotNull(name, page.mInstance.getModule(name));
        }
    }

    @Test
    public void missingPageShowsTheErrorView() {
        // A bare relative path and a full gateway URL to a page that does not exist must both end
        // on a view that holds status_settings.
        assertNotNull(open("views/none/index.js").findViewById(R.id.status_settings));
        assertNotNull(open(Gateway.url() + "weex/views/none/index.js").findViewById(R.id.status_settings));
    }

    private static WXPageActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class).putExtra("url", url);
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        // Idling the main looper runs every task already posted to it, so the caller sees the page
        // after those tasks have run.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
