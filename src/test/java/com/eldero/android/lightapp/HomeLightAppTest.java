/*
 * Opens AppWebviewActivity for one light app with isCollect "false" and exercises its collect
 * star. When a user is signed in, a tap toggles the collection at the gateway, and a freshly
 * opened page must learn that state from the gateway rather than from the intent. When no user is
 * signed in, a tap starts the login page instead.
 */
package com.eldero.android.lightapp;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A light app opened in its web page: collecting it (opening a collected one is in CollectAppTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLightAppTest extends HostTest {

    /**
     * isCollect is passed as a string. Every call here passes "false", so any selected state has
     * to come from the gateway query.
     */
    private static AppWebviewActivity open(String isCollect) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppWebviewActivity.class)
                .putExtra("url", Gateway.url() + "web/shebao.html").putExtra("title", "社保查询")
                .putExtra("appId", "501").putExtra("appName", "社保查询").putExtra("isCollect", isCollect);
        return Robolectric.buildActivity(AppWebviewActivity.class, start).setup().get();
    }

    @Test
    public void collectingIsKeptAtTheGatewayAndCanBeUndone() {
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login("zhangsan", "Test1234"));
        user.setLoginname("zhangsan");
        user.setUuid("u-zhangsan");
        user.setUsertype(1);
        // Saving the user through the UserService that ARouter provides is what makes the page
        // treat taps as signed in; the token comes from a real gateway login.
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
        AppWebviewActivity page = open("false");
        page.findViewById(R.id.top_collect_iv).performClick();
        Host.runUntil(() -> page.findViewById(R.id.top_collect_iv).isSelected());
        // Opened again, the page asks the gateway and finds the app collected.
        AppWebviewActivity again = open("false");
        Host.runUntil(() -> again.findViewById(R.id.top_collect_iv).isSelected());
        again.findViewById(R.id.top_collect_iv).performClick();
        Host.runUntil(() -> !again.findViewById(R.id.top_collect_iv).isSelected());
        AppWebviewActivity third = open("false");
        // The test waits until the HTTP dispatcher has no running calls, then idles the main
        // looper. This lets the third page's collection query finish and post its result before
        // the star is asserted unselected.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(third.findViewById(R.id.top_collect_iv).isSelected());
    }

    @Test
    public void signedOutTapOpensTheLogin() {
        open("false").findViewById(R.id.top_collect_iv).performClick();
        // No user is saved in this test, so the tap must route to JSJssdkLoginActivity.
        Host.nextStarted(JSJssdkLoginActivity.class);
    }
}
