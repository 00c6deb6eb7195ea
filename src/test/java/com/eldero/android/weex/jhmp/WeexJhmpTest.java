/*
 * Drives JhmpPageActivity, the mini-program container, opened with a gateway page URL and a title.
 * For the known page the container checks the app with the gateway, and ending the activity's
 * lifecycle sends a use count to jmopen/yyyhsjtj; for an unknown page it shows a dialog whose
 * confirm button finishes the activity. Its "more" menu adds the app to the user's apps through
 * jmportal/lightorder when user info is in the page's storage, and otherwise answers with a login
 * prompt; the test waits for that add on the RxBus "lightorder" topic.
 */
package com.eldero.android.weex.jhmp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.eldero.android.complat.RxBus;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mini-program container: the app is verified at the gateway, and its use is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexJhmpTest extends HostTest {

    @Test
    public void verifiedMiniProgramCountsItsExit() {
        ActivityController<JhmpPageActivity> jhmp = open();
        // Waiting for an idle dispatcher lets the verification request finish before the activity
        // is paused, stopped and destroyed.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        jhmp.pause().stop().destroy();
        // The count is expected only after the lifecycle has ended, and it must carry the app key
        // and statisticsType "2".
        Host.runUntil(() -> !Gateway.records("jmopen/yyyhsjtj").isEmpty());
        String sent = Gateway.records("jmopen/yyyhsjtj").toString();
        assertTrue(sent, sent.contains("weex-app-key") && sent.contains("\"statisticsType\":\"2\""));
    }

    @Test
    public void miniProgramTheServerDoesNotKnowIsClosed() {
        ActivityController<JhmpPageActivity> jhmp = open("weex/other/index.js");
        // The failure dialog appears only after the gateway answers, so the test waits until any
        // dialog exists.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("此应用合法性校验失败，即将关闭", Host.text(dialog, R.id.jm_dialog_message));
        // Pressing the dialog's positive button must leave the activity finishing.
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        assertTrue(jhmp.get().isFinishing());
    }

    @Test
    public void moreMenuAddsTheMiniProgramToMyApps() {
        List<Object> events = new ArrayList<>();
        // The subscription is made before the container opens, so no event on the topic is missed.
        RxBus.getInstace().toObservable("lightorder").subscribe(events::add);
        ActivityController<JhmpPageActivity> jhmp = open();
        // After the calls settle, user info is written through the container fragment's storage
        // module with a null callback; its uuid is what later appears as loginid in the request.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        ((JhmpPageFragment) jhmp.get().getSupportFragmentManager().findFragmentById(R.id.container)).mInstance.callModuleMethod("storage", "setItem", "userInfo",
                "{\"uuid\":\"u-zhangsan\",\"mobile\":\"13800000000\"}", null);
        addToMyApps(jhmp);
        Host.runUntil(() -> !events.isEmpty());
        assertEquals("添加成功", Host.toast());
        JSONObject sent = Gateway.records("jmportal/lightorder").get(0);
        // The request must name the app as resourceid and take loginid from the uuid stored above.
        assertEquals("app-gjj", sent.optString("resourceid"));
        assertEquals("u-zhangsan", sent.optString("loginid"));
    }

    @Test
    public void moreMenuAsksForLoginFirst() {
        ActivityController<JhmpPageActivity> jhmp = open();
        // The test reads the private appId field by reflection and waits until it is set; with no
        // user info stored, the menu must then answer with the login prompt.
        Host.runUntil(() -> org.robolectric.util.ReflectionHelpers.getField(jhmp.get(), "appId") != null);
        addToMyApps(jhmp);
        assertEquals("请先登录", Host.toast());
    }

    private static void addToMyApps(ActivityController<JhmpPageActivity> jhmp) {
        jhmp.get().findViewById(R.id.jhpm_more_tv).performClick();
        // The more button opens a dialog, the add row inside it is clicked, and the main looper is
        // idled so the work the click posts has run.
        ShadowDialog.getLatestDialog().findViewById(R.id.jhpm_addapp_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<JhmpPageActivity> open() {
        return open("weex/jhmp/index.js");
    }

    /**
     * Every container gets the same title extra; the page argument is a path under the gateway
     * URL.
     */
    private static ActivityController<JhmpPageActivity> open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JhmpPageActivity.class)
                .putExtra("url", Gateway.url() + page).putExtra("title", "公积金查询");
        return Robolectric.buildActivity(JhmpPageActivity.class, intent).setup();
    }
}
