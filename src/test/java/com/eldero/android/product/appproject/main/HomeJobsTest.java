/*
 * Checks work the home and splash screens do without user input. Each test starts as a returning
 * user who has agreed to the policy. Some tests first store a user in the UserService, with either
 * a token from Host.login or one the gateway rejects. Tests then build MainActivity or
 * SplashNewActivity and wait through Host.runUntil for the effect: a dialog, a started activity, a
 * change in the stored user or preferences, or the home tabs. One test stops the gateway so the
 * channel load fails, and must restart it in finally because later tests use the same gateway.
 */
package com.eldero.android.product.appproject.main;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.IDCardValidityActivity;
import com.eldero.android.product.utils.ClipBoardUtil;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.JmStatusView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home screen does on its own: the ID-completion prompt, a link copied in another app,
 * the forced logout on an expired token, and the session refresh at start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HostTest {

    @Before
    public void returningUser() {
        SPUtils.init().put("agreePolicy", true);
        SPUtils.init().put("isFirst", false);
    }

    @Test
    public void incompleteIdPromptOpensIdCardValidity() {
        storeUser(Host.login("zhangsan", "Test1234"));
        // isNeedChange makes the home screen ask for the missing ID details.
        SPUtils.init().putBoolean("isNeedChange", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen's update dialog may show above it.
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> "立即前往".equals(Host.text(d, R.id.jm_dialog_positive))).findFirst().get();
        assertEquals("您的身份信息不完整，请前往完善", Host.text(dialog, R.id.jm_dialog_message));
        assertEquals("立即前往", Host.text(dialog, R.id.jm_dialog_positive));
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        // Tapping the positive button must start IDCardValidityActivity.
        assertEquals(IDCardValidityActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void linkCopiedInAnotherAppOpensAfterOneSecond() {
        Application app = RuntimeEnvironment.getApplication();
        String link = Gateway.url() + "web/news.html";
        // The clip holds the "acrossApp" prefix followed by a gateway page URL, the form the
        // cross-app page's sheet copies.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "acrossApp" + link));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The link is opened only after a one-second delay, so the test waits that long before
        // reading the started activity.
        Host.wait(Duration.ofSeconds(1));
        Intent page = next();
        assertEquals("com.eldero.android.product.appproject.jssdklib.user.WebviewAcrossAppActivity", page.getComponent().getClassName());
        // The url extra is the link without the prefix, and the clipboard must be left empty
        // afterwards.
        assertEquals(link, page.getStringExtra("url"));
        assertEquals("", ClipBoardUtil.paste(app));
    }

    @Test
    public void expiredTokenLogsOutFromHome() {
        storeUser("expired-token");
        List<Object> logouts = new ArrayList<>();
        // The subscription is made before the activity starts so a logout event sent during setup
        // is recorded.
        RxBus.getInstace().toObservable("logout").subscribe(logouts::add);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Passes only when the stored user is cleared and at least one logout event has arrived.
        Host.runUntil(() -> users().getUserInfo() == null && !logouts.isEmpty());
    }

    @Test
    public void startRefreshesTheSessionAndIdRules() {
        storeUser(Host.login("zhangsan", "Test1234"));
        SPUtils.init().putBoolean("isNeedChange", true);
        Robolectric.buildActivity(SplashNewActivity.class).setup();
        // The stored bean has no name or card id, so these values can only come from the splash's
        // refresh against the gateway.
        Host.runUntil(() -> "张三".equals(users().getUserInfo().getName()));
        assertEquals("320102199001011234", users().getUserInfo().getCardid());
        // After the refresh the ID-completion flag must be cleared.
        Host.runUntil(() -> !SPUtils.init().getBoolean("isNeedChange", true));
    }

    @Test
    public void startWithRejectedTokenLogsOut() {
        storeUser("expired-token");
        Robolectric.buildActivity(SplashNewActivity.class).setup();
        // With a rejected token the splash must clear the stored user.
        Host.runUntil(() -> users().getUserInfo() == null);
    }

    @Test
    public void failedChannelLoadShowsTheEmptyViewWhoseTapLoadsThem() throws IOException {
        // Kept so the gateway can come back on the same port, the one the app already uses.
        int port = URI.create(Gateway.url()).getPort();
        Gateway.stop();
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            JmStatusView status = home.findViewById(R.id.status_view);
            // Waits until the status view is visible and shows a TextView, the empty view.
            Host.runUntil(() -> status.getVisibility() == View.VISIBLE && status.getChildAt(0) instanceof TextView);
            assertEquals(home.getString(R.string.widgets_empty), ((TextView) status.getChildAt(0)).getText().toString());

            Gateway.start(port);
            View empty = status.getChildAt(0);
            // The empty view is tapped as a raw down/up touch pair at (1, 1), after the gateway is
            // back, so the retry can succeed.
            empty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            empty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            TabLayout tabs = home.findViewById(R.id.home_tablayout);
            // Three tabs mean the channels loaded; the status view must then be hidden.
            Host.runUntil(() -> tabs.getTabCount() == 3);
            assertEquals(View.GONE, status.getVisibility());
        } finally {
            // Restores the gateway even when an assertion fails, for the tests that follow.
            Host.startGateway();
        }
    }

    @Test
    public void channelsArrivingAfterHomeWentToBackgroundShowTheirTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // The fragment tagged "1" appears once the first channel list has arrived.
        Host.runUntil(() -> fragments.findFragmentByTag("1") != null);
        Fragment first = fragments.findFragmentByTag("1");
        // Takes the home screen to the stopped state with its instance state saved, so the reload
        // below answers after onSaveInstanceState.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // A reload of the channels answers after the user left the home screen.
        ((MainFragment) fragments.findFragmentById(R.id.main_fram)).presenter.getChannelsList();
        // The reload's answer must replace the fragment tagged "1" even while stopped; the test
        // waits for a different instance.
        Host.runUntil(() -> fragments.findFragmentByTag("1") != first);
        controller.start().resume();
        // Once back in the foreground, the new fragment must be visible.
        assertTrue(fragments.findFragmentByTag("1").isVisible());
    }

    private static UserService users() {
        // The user service is looked up through ARouter on each call.
        return ARouter.getInstance().navigation(UserService.class);
    }

    private static void storeUser(String token) {
        // A user with a login name, user type 1 and the given token; the name and card id stay
        // unset until a refresh fills them.
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setUsertype(1);
        user.setToken(token);
        users().saveUserInfo(user);
    }

    private static Intent next() {
        // Reads the next activity started on the application, whichever activity started it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
