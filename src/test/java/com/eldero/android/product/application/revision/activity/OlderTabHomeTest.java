/*
 * Covers the revised tab home from first launch on. Most tests set isPrivacy to false first, the
 * value the agree button also stores. Tests that leave it unset get the agreement dialog, where
 * cancel finishes the screen. The home fetches its columns from the gateway and shows the first
 * tab; shown finds the visible fragment in the support fragment manager, and text reads a TextView
 * by id. The gateway-down test stops and restarts the shared gateway and restores it in a finally
 * block. The token tests store a user through the ARouter user service before the screen is built.
 */
package com.eldero.android.product.application.revision.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.revision.fragment.FirstTabFragment;
import com.eldero.android.product.application.revision.fragment.MyCenterFragment;
import com.eldero.android.product.application.revision.fragment.SecondTabFragment;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab home (revision): after the user agreement (whose link opens the shipped agreement page), the gateway's
 * home columns bring up the first tab, which lists them; a tab tap shows its page and marks its tab. A web page opened with goBackType 101
 * closes to this tab home. Each tab shown checks the stored user's token: a rejected one signs the
 * user out, a valid one refreshes the user.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderTabHomeTest extends HostTest {

    @Test
    public void opensOnTheColumnsAndSwitchesTabs() throws IOException {
        JSTabActivity activity = Robolectric.buildActivity(JSTabActivity.class).setup().get();
        // The agreement dialog is shown during setup, so right after the build it is the latest
        // dialog.
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView message = agreement.findViewById(R.id.tv_message);
        // The first clickable span in the message is the agreement link.
        ClickableSpan link = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0];
        link.onClick(message);
        String url = Host.nextStarted(WebviewActivity.class).getStringExtra("URL");
        try (InputStream page = activity.getAssets().open(url.replace("file:///android_asset/", ""))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户授权协议</title>"));
        }
        agreement.findViewById(R.id.tv_agree).performClick();
        assertFalse(agreement.isShowing());
        // Agreeing stores isPrivacy as false; the default of true makes a missing key fail this
        // check.
        assertFalse((Boolean) SPUtils.init().get("isPrivacy", true));

        // Waits until the first tab is visible, has a view and shows content, since the columns
        // arrive later.
        Host.runUntil(() -> shown(activity) instanceof FirstTabFragment && shown(activity).getView() != null
                && text(shown(activity).getView(), R.id.tv_tab_content).length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingview).getVisibility());
        assertEquals("首页", text(shown(activity).getView(), R.id.tv_tab_title));
        // The tab content lists the column names, one per line.
        assertEquals("政务公开\n办事服务\n互动交流", text(shown(activity).getView(), R.id.tv_tab_content));

        activity.findViewById(R.id.stv_second).performClick();
        Host.runUntil(() -> shown(activity) instanceof SecondTabFragment);
        // currentTab counts from zero, so the second tab is index 1.
        assertEquals(1, activity.currentTab);
        assertEquals("办事", text(shown(activity).getView(), R.id.tv_tab_title));
        // The selected tab takes tab_color and the others col_title_color.
        int selected = activity.getResources().getColor(R.color.tab_color);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.stv_second)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.col_title_color),
                ((TextView) activity.findViewById(R.id.stv_first)).getCurrentTextColor());

        activity.findViewById(R.id.stv_fourth).performClick();
        Host.runUntil(() -> shown(activity) instanceof MyCenterFragment);
        // No user is stored in this test, so the centre tab shows the signed-out text.
        assertEquals("未登录", text(shown(activity).getView(), R.id.tv_tab_content));
    }

    @Test
    public void backTwiceLeavesTheHome() {
        SPUtils.init().put("isPrivacy", false);
        JSTabActivity activity = Robolectric.buildActivity(JSTabActivity.class).setup().get();
        // The first back press only shows the exit hint; the second one finishes the screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.apply_exit), Host.toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gatewayDownShowsRetryThenTheStoredColumnsOpenTheHome() throws IOException {
        SPUtils.init().put("isPrivacy", false);
        // The port is kept so the gateway can come back at the address the app already uses.
        int port = URI.create(Gateway.url()).getPort();
        Gateway.stop();
        try {
            JSTabActivity activity = Robolectric.buildActivity(JSTabActivity.class).setup().get();
            View retry = activity.findViewById(R.id.ll_net_bad);
            // With the gateway down, the retry view appears while the loading view and the content
            // stay hidden.
            Host.runUntil(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.loadingview).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());

            Gateway.start(port);
            retry.performClick();
            // The retry tap hides the retry view at once, before the new request returns.
            assertEquals(View.GONE, retry.getVisibility());
            Host.runUntil(() -> shown(activity) instanceof FirstTabFragment);

            Gateway.stop();
            // A second home, built after the gateway is stopped again, must still open from the
            // columns the first run stored.
            JSTabActivity again = Robolectric.buildActivity(JSTabActivity.class).setup().get();
            Host.runUntil(() -> shown(again) instanceof FirstTabFragment && shown(again).getView() != null
                    && text(shown(again).getView(), R.id.tv_tab_content).length() > 0);
            assertEquals("政务公开\n办事服务\n互动交流", text(shown(again).getView(), R.id.tv_tab_content));
            // Waits until the HTTP client has no calls left and then idles the main looper, so a
            // late failure from the stopped gateway would already have shown the retry view by the
            // check.
            Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, again.findViewById(R.id.ll_net_bad).getVisibility());
        } finally {
            // Brings the shared gateway back even when an assertion failed, so later tests find it
            // running.
            Host.startGateway();
        }
    }

    @Test
    public void decliningTheAgreementClosesTheHome() {
        JSTabActivity activity = Robolectric.buildActivity(JSTabActivity.class).setup().get();
        // Cancel finishes the home and leaves isPrivacy true; the default of false makes a missing
        // key fail this check.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertTrue((Boolean) SPUtils.init().get("isPrivacy", false));
    }

    @Test
    public void webPageOfGoBackType101ClosesToTheTabHome() {
        // ISGOBACK 101 is the value under test; the close button must then start the tab home and
        // finish the page.
        Activity page = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                        .putExtra("URL", Gateway.url() + "web/guide.html").putExtra("TITLE", "办事指南")
                        .putExtra("ISGOBACK", "101").putExtra("TOP_TYOE", "0")).setup().get();
        page.findViewById(com.eldero.android.jssdklib.R.id.top_close_iv).performClick();
        Host.nextStarted(JSTabActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rejectedTokenSignsTheUserOut() {
        SPUtils.init().put("isPrivacy", false);
        // A token the gateway rejects, so the check made when a tab is shown signs the user out.
        storeUser("expired-token");
        // A device code is stored so that its clearing on sign-out can be seen.
        SPUtils.init().put("devicecode", "dev-1");
        JSTabActivity activity = Robolectric.buildActivity(JSTabActivity.class).setup().get();
        Host.runUntil(() -> users().getUserInfo() == null);
        // The default of x shows the key is still there but blanked, not removed.
        assertEquals("", SPUtils.init().get("devicecode", "x"));
        assertEquals(activity.getString(R.string.already_logged), Host.toast());
    }

    @Test
    public void validTokenRefreshesTheUserOnEachTab() {
        SPUtils.init().put("isPrivacy", false);
        // A token the gateway issued, so the check passes and refreshes the user's details.
        storeUser(Host.login("zhangsan", "Test1234"));
        SPUtils.init().put("devicecode", "dev-1");
        JSTabActivity activity = Robolectric.buildActivity(JSTabActivity.class).setup().get();
        Host.runUntil(() -> "张三".equals(users().getUserInfo().getName()));

        // The stored name is blanked so the refresh on the next tab can be seen filling it in
        // again.
        UserInfoBean stale = users().getUserInfo();
        stale.setName("");
        users().updateUserInfo(stale);
        activity.findViewById(R.id.stv_second).performClick();
        Host.runUntil(() -> "张三".equals(users().getUserInfo().getName()));
        // A valid token leaves the device code in place.
        assertEquals("dev-1", SPUtils.init().get("devicecode", ""));
    }

    /**
     * The user service is resolved through ARouter on each call.
     */
    private static UserService users() {
        return ARouter.getInstance().navigation(UserService.class);
    }

    /**
     * Saves a user with only a login name and a token; the tab home checks that token.
     */
    private static void storeUser(String token) {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setToken(token);
        users().saveUserInfo(user);
    }

    /** The one tab page that is shown. */
    private static Fragment shown(JSTabActivity activity) {
        // Returns the first visible fragment in the manager's list, or null when none is visible,
        // as before the first tab is added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
