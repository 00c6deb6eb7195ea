/*
 * Checks how a scan result is routed: scan() opens MainActivity as the shortcut does, confirms it
 * started CaptureActivity for a result with request code 101, clears the recorded starts, and
 * feeds the text back as the SCAN_RESULT extra of an OK result. Each test then inspects what
 * followed: the next started activity, a toast, or the requests the gateway recorded for one path.
 * Tests that need a signed-in user call storeUser() before scanning, and the @Before step marks
 * the policy as agreed and the first start as done so the home screen opens directly.
 */
package com.eldero.android.product.appproject.main;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.user.activity.AccreditLoginActivity;
import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.cloudwalk.libproject.LiveStartActivity;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's "扫一扫" shortcut: the camera screen opens, and its result is dispatched by content.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDispatchTest extends HostTest {

    @Before
    public void returningUser() {
        SPUtils.init().put("agreePolicy", true);
        SPUtils.init().put("isFirst", false);
    }

    @Test
    public void webLinkOpensWebview() {
        // A link on the gateway's own base URL must reach WebviewActivity unchanged as its "url"
        // extra.
        String link = Gateway.url() + "web/news.html";
        scan(link);
        Intent page = next();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));
    }

    @Test
    public void emptyResultIsCancelled() {
        // An empty result is treated as a cancel, shown only as a toast.
        scan("");
        Host.runUntil(() -> "已取消".equals(Host.toast()));
    }

    @Test
    public void jisLoginOpensAccreditLogin() {
        storeUser();
        // Everything after the jislogin: prefix is passed on as the "qrcode" extra.
        scan("jislogin:abc123");
        Intent page = next();
        assertEquals(AccreditLoginActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("abc123", page.getStringExtra("qrcode"));
    }

    @Test
    public void kioskQrLoginReachesTheGateway() {
        storeUser();
        scan("QRlogin://UniqueID=u1&AppMac=m1&DeviceID=d1");
        Host.runUntil(() -> "登录成功".equals(Host.toast()));
        JSONObject sent = Gateway.records("jmas/ytjlogin").get(0);
        assertEquals("u1", sent.optString("uniqueid"));
        assertEquals("d1", sent.optString("deviceid"));
        assertEquals("TK", sent.optString("ticket").substring(0, 2));
    }

    @Test
    public void kioskQrLoginWithoutItsParametersIsIgnored() {
        storeUser();
        // UniqueID alone is not enough: without AppMac and DeviceID no ytjlogin request may be
        // recorded.
        scan("QRlogin://UniqueID=u1");
        assertTrue(Gateway.records("jmas/ytjlogin").isEmpty());
    }

    @Test
    public void reviewCodeWithoutAnIdIsIgnored() {
        storeUser();
        // Type 1 without an id must start nothing, so next() returns null.
        scan("qrCodeType=1");
        assertEquals(null, next());
    }

    @Test
    public void hallReviewCodeOpensTheReviewPageOverHttps() {
        storeUser();
        // With an id and type 2 the evaluation page opens in WebviewActivity, and its URL must use
        // https.
        scan("id=v1&qrCodeType=2");
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(Host.nextStarted(WebviewActivity.class).getStringExtra("url").startsWith("https://127.0.0.1/evaluate/"));
    }

    @Test
    public void zfsoftLoginReachesTheGateway() {
        storeUser();
        // The fields after the prefix are colon separated: host and port are joined again as "url"
        // and the third field becomes "loginkey", while the card id sent comes from the stored
        // user, not from the code.
        scan("zfsoft:10.0.0.5:8080:key9:x");
        Host.runUntil(() -> "登录成功".equals(Host.toast()));
        JSONObject sent = Gateway.records("jmas/qrscanlogin").get(0);
        assertEquals("10.0.0.5:8080", sent.optString("url"));
        assertEquals("key9", sent.optString("loginkey"));
        assertEquals("320102199001011234", sent.optString("cardid"));
    }

    @Test
    public void forgottenPasswordFaceCheckIsRefusedByTheFaceStandIn() throws Exception {
        // Name and id number are encrypted with AesUtil under AppConfig.PCKEY as the scanned JSON
        // carries them; the usercode request must then hold the name in plain form.
        JSONObject params = new JSONObject().put("name", AesUtil.encrypt("张三", AppConfig.PCKEY))
                .put("papersnumber", AesUtil.encrypt("320102199001011234", AppConfig.PCKEY));
        scan(new JSONObject().put("prove", "p1").put("params", params.toString()).toString());
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("张三", Gateway.records("jmas/usercode").get(0).optString("name"));
        // The face check screen started after the usercode request must already be finishing once
        // launched, so the check goes no further.
        assertTrue(Host.startNext(LiveStartActivity.class).get().isFinishing());
    }

    @Test
    public void refusedCameraKeepsTheHomeScreenWithATip() {
        // The camera is denied and the RxPermissions fragment is handed a denied result for
        // request code 1 directly; home must show the refusal toast and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "shortcut");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Fragment asker = home.getFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Host.runUntil(() -> "您已拒绝权限，无法使用二维码组件".equals(Host.toast()));
        assertFalse(home.isFinishing());
    }

    private static void scan(String text) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "shortcut");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals(101, capture.requestCode);
        // Clearing here drops the capture start itself, so next() afterwards sees only what the
        // scan result started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
    }

    private static void storeUser() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setUsertype(1);
        user.setIsauthuser("1");
        user.setName("张三");
        user.setCardid("320102199001011234");
        // The token comes from Host.login for these credentials, and the user is saved through the
        // UserService that ARouter provides.
        user.setToken(Host.login("zhangsan", "Test1234"));
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
    }

    private static Intent next() {
        // Robolectric removes the intent it returns, so each call yields the next start in order,
        // or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
