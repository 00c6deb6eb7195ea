/*
 * Checks the debug menu on the home screen. Before each test, the preferences skip the policy and
 * first-run steps and the application is marked debuggable, so MainActivity shows the debug
 * button, which is then tapped to open the menu sheet. pick() taps a row of that sheet by
 * position: row 1 sets a local Weex root, row 2 sends a reload broadcast, and row 3 starts the
 * scanner and opens the scanned link as a web page.
 */
package com.eldero.android.product.appproject.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug build's side button on the home screen and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDebugMenuTest extends HostTest {

    private MainActivity home;

    @Before
    public void debugBuildHome() {
        SPUtils.init().put("agreePolicy", true);
        SPUtils.init().put("isFirst", false);
        // The flag must be set before the activity is built, since the button's visibility is
        // checked right after setup.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = home.findViewById(R.id.asBtn_debug);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    private void pick(int position) {
        // Other dialogs may be shown at the same time, so the menu is found as the shown dialog
        // that holds the sheet's item list, not simply as the latest one.
        Dialog menu = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.jm_sheet_items) != null).findFirst().get();
        LinearLayout items = menu.findViewById(R.id.jm_sheet_items);
        items.getChildAt(position).performClick();
    }

    @Test
    public void localDebugKeepsTheGivenRoot() {
        pick(1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请输入weex的根路径", ((android.widget.TextView) ask.findViewById(R.id.jm_dialog_message)).getText().toString());
        String root = Gateway.url() + "weex/local/";
        ((EditText) ask.findViewById(R.id.jm_dialog_edit)).setText(root);
        // Confirming must store the debug flag and the root, and rebuild BaseConfig.LOGIN_WEEX_URL
        // as the root followed by "JIS/views/login/index.js?thirdlogin=true".
        ask.findViewById(R.id.jm_dialog_positive).performClick();
        assertTrue(SPUtils.init().getBoolean("weeDebug", false));
        assertEquals(root, SPUtils.init().getString("weexLocalUrl"));
        assertEquals(root + "JIS/views/login/index.js?thirdlogin=true", BaseConfig.LOGIN_WEEX_URL);
    }

    @Test
    public void refreshIsBroadcastToThePages() {
        List<Intent> reloads = new ArrayList<>();
        // The receiver is registered before the menu row is tapped, so the broadcast cannot arrive
        // unseen.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads.add(intent);
            }
        }, new IntentFilter("INSTANCE_RELOAD"));
        pick(2);
        // Passes once exactly one INSTANCE_RELOAD intent has been received.
        Host.runUntil(() -> reloads.size() == 1);
    }

    @Test
    public void scannedLinkOpensAsAWebPage() {
        pick(3);
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // The scanner must be started for request code 9; the same intent is used below to deliver
        // its result.
        assertEquals(9, capture.requestCode);
        // Clears the application's started-activity queue so the next read returns the activity
        // started by the scan result, not an earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String link = Gateway.url() + "web/news.html";
        // SCAN_RESULT carries the link; the home screen must open it in WebviewActivity with the
        // same url extra.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", link));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));
    }
}
