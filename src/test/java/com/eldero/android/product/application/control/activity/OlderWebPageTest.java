/*
 * Checks the old WebView page screen through the WebViewClient that the screen installs. Each case
 * builds the screen with the helper, which sets the address, the title and a `from` value. The
 * first case strips the scheme from the gateway address and then sees it loaded over http under
 * the given title. A link to the page itself is not taken over, while the success link signs out
 * the saved user and closes the screen. The same link closes the screen with no user saved, and
 * with `from` 1 a login-result link returns its token in the result intent.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app web page (old WebView): an address without a scheme is loaded over http under its title;
 * the page's success link signs the user out and closes the page; a login-result link hands the
 * token back to the opener.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderWebPageTest extends HostTest {

    @Test
    public void successLinkSignsOutAndCloses() {
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login("wangwu", "Wang12345"));
        user.setLoginname("wangwu");
        user.setUuid("u-wangwu");
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);

        String page = Gateway.url().replaceFirst("^http://", "") + "web/usercenter.html";
        // `from` 2 is the user-centre mode, used by both success-link cases.
        JSMyWebview activity = open(page, 2);
        WebView webView = activity.findViewById(R.id.rl_webview);
        assertEquals("http://" + page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("个人中心", ((TextView) activity.findViewById(R.id.webview_title)).getText().toString());

        // A normal link on the same page returns false, so the WebView loads it itself and the
        // screen stays open.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://" + page + "?goto=x"));
        assertFalse(activity.isFinishing());
        // The success host is intercepted: true means the WebView does not load it, and the screen
        // closes.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.success.com/done"));
        assertTrue(activity.isFinishing());
        // A fresh user model finds no stored user, which shows the sign-out cleared the saved
        // user.
        assertNull(new UserModel(activity, null).getUserInfo());
    }

    @Test
    public void successLinkWithNoUserCloses() {
        JSMyWebview activity = open(Gateway.url() + "web/usercenter.html", 2);
        WebView webView = activity.findViewById(R.id.rl_webview);
        // With nobody signed in there is nothing to clear, and the link still closes the screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.success.com/done"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginResultLinkHandsTheTokenBack() {
        // `from` 1 selects login mode, in which the login-result host carries the token back.
        JSMyWebview activity = open(Gateway.url() + "web/login.html", 1);
        WebView webView = activity.findViewById(R.id.rl_webview);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.taizhoulogin.success/?token=T123");
        assertTrue(activity.isFinishing());
        // The result code and the token extra are what the opener receives from this screen.
        assertEquals(0x141, shadowOf(activity).getResultCode());
        assertEquals("T123", shadowOf(activity).getResultIntent().getStringExtra("token"));
    }

    /**
     * Builds and fully sets up the web screen for an address and mode; every case shares the same
     * title.
     */
    private static JSMyWebview open(String url, int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JSMyWebview.class).putExtra("webviewurl", url)
                .putExtra("cordovawebviewtitle", "个人中心").putExtra("from", from);
        return Robolectric.buildActivity(JSMyWebview.class, intent).setup().get();
    }
}
