/*
 * Drives JSWebviewActivity's WebViewClient with chosen URLs and checks what the activity hands
 * back to its caller. Each test opens the page through the static intentActivity helper from a
 * bare Activity, then takes the activity that call started. follow reads the private webView field
 * and calls shouldOverrideUrlLoading on the client Robolectric recorded for it.
 */
package com.eldero.android.product.appproject.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy web page's login callbacks: the page's last link hands the login result back. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginPageTest extends HostTest {

    @Test
    public void loginCallbackHandsTheTokenBack() {
        JSWebviewActivity page = open();
        follow(page, "http://www.taizhoulogin.success/?token=t-42");
        assertEquals(321, shadowOf(page).getResultCode());
        assertEquals("t-42", shadowOf(page).getResultIntent().getStringExtra("token"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedLoginHandsTheMessageBack() {
        JSWebviewActivity page = open();
        // The same host with errormsg instead of token hands the message back under "errormsg".
        follow(page, "http://www.taizhoulogin.success/?errormsg=密码错误");
        assertEquals("密码错误", shadowOf(page).getResultIntent().getStringExtra("errormsg"));
    }

    @Test
    public void licenceAuthorizationWithoutResultKeepsThePage() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("lisi");
        // The token comes from a real gateway login and is saved through UserService, so the page
        // sees a logged-in user.
        user.setToken(Host.login("lisi", "Lisi12345"));
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        JSWebviewActivity page = open();
        // The authorization page carries no result query, so the page must stay open.
        follow(page, Gateway.url() + "web/authorization.html");
        assertFalse(page.isFinishing());
    }

    private static JSWebviewActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JSWebviewActivity.intentActivity(from, Gateway.url() + "web/login.html", "登录", "0", "0", 1);
        return Host.startNext(JSWebviewActivity.class).get();
    }

    private static void follow(Activity page, String url) {
        // Read by reflection, so the field name "webView" must match the activity's field.
        WebView view = ReflectionHelpers.getField(page, "webView");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }
}
