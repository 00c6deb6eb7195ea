/*
 * Checks the DHUser module from a page host: loginApp starts JSJssdkLoginActivity for a result
 * with BaseConfig.LOGIN_WEEX_URL, getGateway answers BaseConfig.JIS_API, and getUserInfo fails
 * before any login. The full flow signs in through jislogin.loginWithToken with a token from
 * Host.login, after which getUserInfo returns that token until logoutApp. Every answer goes to one
 * callback and is read back by its position in results.
 */
package com.eldero.android.weex.login;

import android.content.Intent;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex module "DHUser" (weex.login.LoginModule): the user of the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexLoginTest extends HostTest {

    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void loginAppOpensTheLoginPageAndWaitsForIt() {
        WXPageActivity page = page();
        page.mInstance.callModuleMethod("DHUser", "loginApp", callback);
        // The login page must be started for a result, so the page's request is taken from the
        // activity's shadow and not from a plain start.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(JSJssdkLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The test pins request code 1122 for the login request.
        assertEquals(1122, login.requestCode);
        assertEquals(BaseConfig.LOGIN_WEEX_URL, login.intent.getStringExtra("url"));
    }

    @Test
    public void gatewayIsTheUserCentre() {
        page().mInstance.callModuleMethod("DHUser", "getGateway", callback);
        assertEquals(BaseConfig.JIS_API, result(0).get("data"));
    }

    @Test
    public void userInfoWithoutLoginFails() {
        page().mInstance.callModuleMethod("DHUser", "getUserInfo", callback);
        assertEquals(false, result(0).get("result"));
        assertEquals("未登录", result(0).get("msg"));
    }

    @Test
    public void userSignedInByTheAppIsAnsweredUntilLogout() throws Exception {
        WXPageActivity page = page();
        String token = Host.login("zhangsan", "Test1234");
        page.mInstance.callModuleMethod("jislogin", "loginWithToken", token, callback);
        // loginWithToken answers later, so the test waits for that first answer before going on;
        // indices 1, 2 and 3 then hold the next three answers.
        Host.runUntil(() -> !results.isEmpty());
        // agreeAppAuth is set to true in the user_info preferences before getUserInfo is called
        // with a signed-in user.
        SPUtils.init("user_info").put("agreeAppAuth", true);
        page.mInstance.callModuleMethod("DHUser", "getUserInfo", callback);
        // The answer's data is a JSON string whose token must equal the one used to sign in.
        assertEquals(token, new JSONObject((String) result(1).get("data")).getString("token"));
        page.mInstance.callModuleMethod("DHUser", "logoutApp", callback);
        assertEquals("注销成功", result(2).get("msg"));
        page.mInstance.callModuleMethod("DHUser", "getUserInfo", callback);
        // After logout the same call must fail with the same not-logged-in message as
        // userInfoWithoutLoginFails.
        assertEquals("未登录", result(3).get("msg"));
    }

    private static WXPageActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/mine/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result(int i) {
        return (Map<String, Object>) results.get(i);
    }
}
