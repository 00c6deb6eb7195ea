/*
 * Runs the app's start from SplashNewActivity under Robolectric, answering the agreement and
 * permission dialogs by clicking their buttons and letting the splash countdown run out by
 * advancing time five seconds. Preferences carry state between steps: "agreePolicy" records the
 * accepted agreement and "isFirst" whether the guide is still to come; tests of later starts set
 * both first so the splash goes straight to its countdown. The next screen is checked with
 * Host.startNext or Host.nextStarted, and visit records with Gateway.records.
 */
package com.eldero.android.product.appproject.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's start as the launcher opens it: splash, agreement, permissions, countdown, guide, home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends HostTest {

    @Test
    public void firstStartShowsAgreementThenGuideThenHome() {
        ActivityController<SplashNewActivity> splash = Robolectric.buildActivity(SplashNewActivity.class).setup();
        // The agreement dialog can appear after a delay, so the wait requires it to be showing
        // before its title is read.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("用户协议和隐私政策", Host.text(agreement, com.eldero.android.agreement.R.id.dialog_tilte_tv));
        agreement.findViewById(com.eldero.android.agreement.R.id.dialog_positive_btn).performClick();
        // Read with a default of false, so the check only passes if accepting actually stored the
        // flag.
        assertTrue(SPUtils.init().getBoolean("agreePolicy", false));

        // Accepting replaces the latest dialog with the permission explanation, whose positive
        // button starts the countdown.
        Dialog permissions = ShadowDialog.getLatestDialog();
        assertEquals("权限申请", Host.text(permissions, R.id.jm_dialog_title));
        permissions.findViewById(R.id.jm_dialog_positive).performClick();
        // The jump area turns visible once the countdown runs; five more seconds later the splash
        // must be finishing.
        Host.runUntil(() -> splash.get().binding.splashJumpRl.getVisibility() == View.VISIBLE);
        Host.wait(Duration.ofSeconds(5));
        assertTrue(splash.get().isFinishing());

        HelpGuidActivity guide = Host.startNext(HelpGuidActivity.class).get();
        // The guide pages through three screens; tapping enter clears "isFirst" (read with default
        // true) and must start home.
        assertEquals(3, guide.binding.guidePages.getAdapter().getCount());
        guide.binding.enterll.performClick();
        assertFalse(SPUtils.init().getBoolean("isFirst", true));
        Host.startNext(MainActivity.class);
    }

    @Test
    public void declinedAgreementClosesTheAppAndStoresNothing() {
        ActivityController<SplashNewActivity> splash = Robolectric.buildActivity(SplashNewActivity.class).setup();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Declining must close the splash and leave "agreePolicy" unset.
        ShadowDialog.getLatestDialog().findViewById(com.eldero.android.agreement.R.id.dialog_negative_btn).performClick();
        assertTrue(splash.get().isFinishing());
        assertFalse(SPUtils.init().getBoolean("agreePolicy", false));
    }

    @Test
    public void laterStartGoesHomeWithTheGatewaysChannelTabs() {
        SPUtils.init().put("agreePolicy", true);
        SPUtils.init().put("isFirst", false);
        ActivityController<SplashNewActivity> splash = Robolectric.buildActivity(SplashNewActivity.class).setup();
        Host.runUntil(() -> splash.get().binding.splashJumpRl.getVisibility() == View.VISIBLE);
        Host.wait(Duration.ofSeconds(5));
        MainActivity home = Host.startNext(MainActivity.class).get();
        // Tabs are built from the gateway's channel list, so the wait is for all three; labels are
        // read from each tab's custom view, index 0 and index 2.
        Host.runUntil(() -> tabs(home).getTabCount() == 3);
        TabLayout tabs = tabs(home);
        assertEquals("首页", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
    }

    @Test
    public void desktopShortcutOpensItsPageAfterHome() {
        SPUtils.init().put("agreePolicy", true);
        SPUtils.init().put("isFirst", false);
        // The shortcut's "URL" and "TITLE" extras must come out as the "url" and "title" extras of
        // WebviewCountActivity, started before home.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), SplashNewActivity.class)
                .putExtra("URL", Gateway.url() + "web/skm.html").putExtra("TITLE", "苏康码");
        ActivityController<SplashNewActivity> splash = Robolectric.buildActivity(SplashNewActivity.class, shortcut).setup();
        Host.runUntil(() -> splash.get().binding.splashJumpRl.getVisibility() == View.VISIBLE);
        Host.wait(Duration.ofSeconds(5));
        Intent page = Host.nextStarted(WebviewCountActivity.class);
        assertEquals(Gateway.url() + "web/skm.html", page.getStringExtra("url"));
        assertEquals("苏康码", page.getStringExtra("title"));
        Host.startNext(MainActivity.class);
    }

    @Test
    public void startSendsTheVisitRecord() {
        SPUtils.init().put("agreePolicy", true);
        // Only agreePolicy is set; the count taken before start lets the record sent by this start
        // be picked out even if earlier ones exist.
        int before = Gateway.records("jmuba/jmubacollect").size();
        Robolectric.buildActivity(SplashNewActivity.class).setup();
        Host.runUntil(() -> Gateway.records("jmuba/jmubacollect").size() > before);
        JSONObject record = Gateway.records("jmuba/jmubacollect").get(before);
        assertEquals("1", record.optString("isvisit"));
        // The record is sent as a visit with the device UUID from PhoneUtils as userid.
        assertEquals(PhoneUtils.getUUID(), record.optString("userid"));
    }

    @Test
    public void emulatorIsToldAndClosesOnConfirm() {
        Host.emulator();
        // After Host.emulator() the warning dialog is already showing right after setup, with no
        // wait, and its confirm button must close the splash.
        ActivityController<SplashNewActivity> splash = Robolectric.buildActivity(SplashNewActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前运行环境为模拟器", Host.text(dialog, R.id.jm_dialog_message));
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        assertTrue(splash.get().isFinishing());
    }

    private static TabLayout tabs(MainActivity home) {
        return home.findViewById(R.id.home_tablayout);
    }
}
