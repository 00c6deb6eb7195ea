/*
 * Checks the settings screen's rows for signed-out and signed-in users, the logout confirmation,
 * the rate-app fallback to a web page and the row that opens the system app-details page. It also
 * holds signIn and users(), which the other settings tests use to log in at Gateway and store the
 * account as the app's login does.
 */
package com.eldero.android.product.appproject.set;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.activity.SettingActivity;
import com.eldero.android.service.UserService;

import gateway.Gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen: the rows of a signed-in user, logging out, rating the app, the permission page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends HostTest {

    @Test
    public void rowsShowTheirLabelsAndAccountRowsOnlyWhenSignedIn() {
        // Built before any sign-in, so the logout row must be hidden.
        SettingActivity out = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, out.findViewById(R.id.rl_out).getVisibility());
        signIn("zhangsan", "Test1234");
        SettingActivity in = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, in.findViewById(R.id.rl_out).getVisibility());
        assertEquals(View.VISIBLE, in.findViewById(R.id.item_writeoff).getVisibility());
        assertEquals(View.VISIBLE, in.findViewById(R.id.tv_safety_code).getVisibility());
        // Host.shown reads the text a row displays. The about row includes the version name.
        assertEquals("退出当前账号", Host.shown(in.findViewById(R.id.rl_out)));
        assertEquals("关于应用 v6.1.0", Host.shown(in.findViewById(R.id.about_st)));
        assertEquals("我的订阅", Host.shown(in.findViewById(R.id.tv_subscription)));
    }

    @Test
    public void logOutClearsTheSessionAndCloses() {
        signIn("settings01", "Set6789");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录？", Host.text(dialog, R.id.message));
        // btn2 confirms the logout. Only after that does the screen finish.
        dialog.findViewById(R.id.btn2).performClick();
        Host.runUntil(activity::isFinishing);
        // The local session is gone, while the account at Gateway remains, so logging out deletes
        // nothing on the server.
        assertNull(users().getUserInfo());
        assertNotNull(Gateway.user("settings01"));
    }

    @Test
    public void rateWithoutStoreOpensThePlayPage() {
        // The web page URL the rate row is expected to open.
        Intent play = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.eldero.android.jszwfw.activity"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registers a browser for exactly this URL, so the intent can resolve when no store app is
        // registered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(play, browser);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.item_comment).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the URI is compared, not the component or the package.
        assertEquals(play.getData(), opened.getData());
    }

    @Test
    public void permissionRowOpensTheAppDetails() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.item_jurisdiction).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The data URI is "package:" plus the app's own package name, the form the app-details
        // settings action expects.
        assertEquals("package:" + activity.getPackageName(), opened.getDataString());
    }

    static UserService users() {
        // The user service is looked up by interface class through ARouter, and every call returns
        // what that service currently stores.
        return ARouter.getInstance().navigation(UserService.class);
    }

    /** Signs in at the gateway stand-in and keeps the account as the app's login does. */
    static void signIn(String name, String pwd) {
        // The token comes from a real login at Gateway. The other fields are fixed, so other tests
        // can rely on this name, phone number and card id, for example the card id whose MD5 the
        // subscription test expects.
        UserInfoBean user = new UserInfoBean();
        user.setToken(Host.login(name, pwd));
        user.setLoginname(name);
        user.setName("张三");
        user.setMobile("13800000000");
        user.setCardid("320102199001011234");
        user.setUsertype(1);
        users().saveUserInfo(user);
    }
}
