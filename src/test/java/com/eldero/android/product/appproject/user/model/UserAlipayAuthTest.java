package com.eldero.android.product.appproject.user.model;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.taobao.weex.bridge.JSCallback;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alipay login authorisation: the jis login page's Weex module (jislogin) runs AlipayAuthRunnable, which asks
 * the Alipay SDK's AuthTask off the main thread and hands its answer back to the page. The sign-in service can't be
 * reached from the host: the SDK answers that it is busy, which the page gets as a failure with the SDK's memo.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAlipayAuthTest extends HostTest {

    private final List<Map<String, Object>> answers = new ArrayList<>();

    @Test
    public void alipayAuthorisationEndsInTheSignInServicesAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html").putExtra("title", "页面");
        Activity page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        plugins.exec("jssdklib.LoginPlugin", "loginApp", "cb0", "[]");
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        JSJssdkLoginActivity loginPage = Robolectric.buildActivity(JSJssdkLoginActivity.class, login).setup().get();

        loginPage.mInstance.callModuleMethod("jislogin", "alipayAuth",
                "apiname=com.alipay.account.auth&app_id=2021000000000001&biz_type=openservice&sign_type=RSA2&sign=abc",
                (JSCallback) r -> answers.add((Map<String, Object>) r));
        Host.runUntil(() -> !answers.isEmpty());
        assertEquals(false, answers.get(0).get("result")); // the SDK's memo goes back to the page
        assertFalse(String.valueOf(answers.get(0).get("msg")).isEmpty());
    }
}
