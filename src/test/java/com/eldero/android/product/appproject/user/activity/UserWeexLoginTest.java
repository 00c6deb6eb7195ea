/*
 * Robolectric tests for the two screens that host the Weex login bundle. Under the test host each
 * screen's container shows a TextView holding the bundle url, so the tests check that the url
 * passed in the intent reaches it. JSLoginActivity must also close when the "login" event is
 * posted on RxBus.
 */
package com.eldero.android.product.appproject.user.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldero.android.complat.RxBus;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.main.JSLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that host the Weex login page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserWeexLoginTest extends HostTest {

    @Test
    public void loginPageHostRendersTheBundle() {
        String url = Gateway.url() + "weex/views/login/index.js";
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "登录");
        JSJssdkLoginActivity page = Robolectric.buildActivity(JSJssdkLoginActivity.class, intent).setup().get();
        // Rendering is posted to the main looper, so it must run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, ((TextView) page.mContainer.getChildAt(0)).getText().toString());
    }

    @Test
    public void mainLoginPageClosesOnLogin() {
        String url = Gateway.url() + "weex/views/login/index.js";
        Intent intent = new Intent().putExtra("url", url);
        JSLoginActivity page = Robolectric.buildActivity(JSLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, ((TextView) page.mContainer.getChildAt(0)).getText().toString());
        // Posting "login" stands for a completed sign-in; the screen finishes once the looper has
        // run.
        RxBus.getInstace().post("login", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
