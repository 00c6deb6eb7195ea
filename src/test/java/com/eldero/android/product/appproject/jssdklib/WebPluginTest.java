/*
 * Calls the app's JS-SDK plugins through the PluginManager of a WebviewCountActivity page loaded
 * from the gateway. Each exec swaps the manager's CordovaWebView for a proxy that stores every
 * sendPluginResult in results and forwards every other call to the real view. open must run before
 * exec, since exec reads the page. The helpers signIn and expireSession change the stored user,
 * and the plugins then answer by result, dialog, toast or a started activity.
 */
package com.eldero.android.product.appproject.jssdklib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.appproject.user.activity.JSUserAuthActivity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.service.UserService;

import cn.cloudwalk.libproject.LiveStartActivity;
import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's JS-SDK plugins, called as a page calls them: cordova.exec(service, action, args) on the
 * counted web page's PluginManager, with config.xml naming the services.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPluginTest extends HostTest {

    /**
     * Plugin results in the order they were sent. JUnit creates a fresh test instance for each
     * test, so every test starts with an empty list.
     */
    private final List<PluginResult> results = new ArrayList<>();
    /**
     * Set by open() and read by exec(), so every test calls open() first.
     */
    private Activity page;

    @Test
    public void deviceTokenComesFromTheStoredDeviceInfo() {
        // Device info is stored in the private device_info preferences of the page's context
        // before the plugin reads it.
        open().getSharedPreferences("device_info", 0).edit().putString("json_device_token", "tok-1").apply();
        exec("GetJDT", "getJDT", "[]");
        assertEquals("tok-1", results.get(0).getStrMessage());
    }

    @Test
    public void noStoredDeviceTokenIsToldAsSuch() {
        open();
        exec("GetJDT", "getJDT", "[]");
        // With no stored token the plugin still answers, with a message in place of the token.
        assertEquals("未获取到设备信息", results.get(0).getStrMessage());
    }

    @Test
    public void sha1SignsTheGivenText() {
        open();
        exec("SHA1Plugin", "encrypt", "[\"abc\"]");
        // The expected lowercase hex digest is the standard SHA-1 of abc.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", results.get(0).getStrMessage());
    }

    @Test
    public void confirmAnswersTheIndexOfTheButtonPressed() {
        open();
        // The arguments are a title, a message and a button label array; the positive button
        // answers index 1, the second label.
        exec("NotificationPlugin", "confirm", "[\"办理提示\",\"确定提交申请？\",[\"取消\",\"确定\"]]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定提交申请？", Host.text(dialog, R.id.jm_dialog_message));
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        assertEquals("{\"buttonIndex\":1}", results.get(0).getStrMessage());
    }

    @Test
    public void lowAuthLevelPromptLeadsToTheRealNamePage() {
        open();
        signIn("13800000000");
        exec("RealAuthPlugin", "showAuthAlert", "[]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的认证等级较低，无法办理此业务，请前往用户中心提升用户等级", Host.text(dialog, R.id.jm_dialog_message));
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        // The real-name page is started with type 1.
        assertEquals("1", Host.nextStarted(JSUserAuthActivity.class).getStringExtra("type"));
    }

    @Test
    public void crossAppTicketIsIssuedForTheSignedInUser() throws Exception {
        open();
        signIn("13800000000");
        // The single argument is a region code, and the ticket comes back asynchronously from the
        // gateway.
        exec("AcrossAppPlugin", "acrossAppGetTicket", "[\"320000\"]");
        Host.runUntil(() -> !results.isEmpty());
        JSONObject answer = new JSONObject(results.get(0).getStrMessage());
        assertEquals("true", answer.getString("result"));
        assertTrue(answer.getString("ticket").startsWith("TK"));
    }

    @Test
    public void crossAppTicketNeedsACompleteUser() {
        open();
        // An empty mobile leaves the user incomplete; the plugin answers with a toast only, so
        // nothing is awaited.
        signIn("");
        exec("AcrossAppPlugin", "acrossAppGetTicket", "[\"320000\"]");
        assertEquals("用户信息不全，请先完善用户信息。", Host.toast());
    }

    @Test
    public void crossAppTicketOfAnExpiredSessionIsAnsweredAsAnError() {
        open();
        signIn("13800000000");
        expireSession();
        exec("AcrossAppPlugin", "acrossAppGetTicket", "[\"320000\"]");
        Host.runUntil(() -> !results.isEmpty());
        // getStatus returns an int, so the expected status is compared through its ordinal.
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
    }

    @Test
    public void licenceAuthorisationOfAnExpiredSessionIsAnsweredWithTheReason() {
        open();
        signIn("13800000000");
        expireSession();
        exec("DzzzPlugin", "dzzz", "[\"qr-1\",\"authorize\"]");
        Host.runUntil(() -> !results.isEmpty());
        // With the token rewritten as expired, the gateway rejects the session and the plugin
        // passes the reason on to the page.
        assertEquals("登录已失效，请重新登录", results.get(0).getStrMessage());
    }

    @Test
    public void licenceAuthorisationWithNoUserSignedInIsAnswered() {
        open();
        // With no user stored at all, the plugin answers fail.
        exec("DzzzPlugin", "dzzz", "[\"qr-1\",\"authorize\"]");
        Host.runUntil(() -> !results.isEmpty());
        assertEquals("fail", results.get(0).getStrMessage());
    }

    @Test
    public void licenceAuthorisationOpensTheLicencePageWithATicket() {
        open();
        signIn("13800000000");
        exec("DzzzPlugin", "dzzz", "[\"qr-1\",\"authorize\"]");
        // The licence page starts asynchronously, once the ticket has arrived.
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent licence = Host.nextStarted(JSDzzzActivity.class);
        assertEquals("qr-1", licence.getStringExtra("qrcodeinfo"));
        assertEquals("authorize", licence.getStringExtra("from"));
        assertTrue(licence.getStringExtra("ticket").startsWith("TK"));
        // the licence page's answer reaches the page, once
        View bridge = Robolectric.buildActivity(JSDzzzActivity.class, licence).setup().get().findViewById(R.id.webView);
        BridgeWebView.BridgeHandler fromPage = ReflectionHelpers.getField(bridge, "defaultHandler");
        fromPage.handler("{\"businesstype\":\"1126\",\"errorCode\":\"0\"}");
        // A second message, with a non-zero errorCode, must not add a result, so the page is
        // answered once, with success.
        fromPage.handler("{\"businesstype\":\"1126\",\"errorCode\":\"1\"}");
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).getStrMessage());
    }

    @Test
    public void failedIdentityCheckIsAnsweredToThePage() throws Exception {
        open();
        signIn("13800000000");
        // identityAuth takes no arguments and answers a JSON object as text, holding result false
        // and an error message.
        exec("WiiauthPlugin", "identityAuth", "[]");
        Host.runUntil(() -> !results.isEmpty());
        JSONObject answer = new JSONObject(results.get(0).getStrMessage());
        assertEquals("false", answer.getString("result"));
        assertEquals("网络身份认证服务不可用", answer.getString("errMsg"));
    }

    @Test
    public void socialSecurityCardOfAnOpenedAccountIsAnswered() throws Exception {
        open();
        exec("EsscPlugin", "esscSign", "[\"张三\",\"320102199001011234\",\"u-zhangsan\"]");
        Host.runUntil(() -> !results.isEmpty());
        // getMessage returns the encoded message, which also covers a result built from a JSON
        // object.
        JSONObject answer = new JSONObject(results.get(0).getMessage());
        assertEquals("SN3201001", answer.getString("signNo"));
        assertEquals("CH320000", answer.getString("channel_no"));
    }

    @Test
    public void socialSecurityCardStatusNeedsTheUsersIdentity() {
        open();
        // Called with no arguments and no stored user, the plugin refuses with a toast and sends
        // no result.
        exec("EsscPlugin", "esscSignStatus", "[]");
        assertEquals("无法获取到您的身份信息，请先登录", Host.toast());
    }

    @Test
    public void faceCheckStartsTheLivenessScreen() {
        open();
        // The arguments are a name, an id number and a mobile; the plugin starts the liveness
        // screen.
        exec("WiiauthPlugin", "faceAuth", "[\"张三\",\"320102199001011234\",\"13800000000\"]");
        Host.nextStarted(LiveStartActivity.class);
    }

    @Test
    public void faceCheckNeedsAName() {
        open();
        // An empty name is refused with the same toast used when no identity is known.
        exec("WiiauthPlugin", "faceAuth", "[\"\",\"320102199001011234\"]");
        assertEquals("无法获取到您的身份信息，请先登录", Host.toast());
    }

    @Test
    public void fileIsDownloadedIntoTheAppsFolder() {
        open();
        // The query string is dropped from the saved name, so the file ends up as news1.png under
        // the app's download folder.
        exec("DownloadPlugin", "downloadFiles", "[\"" + Gateway.url() + "files/news1.png?v=2\"]");
        Host.runUntil(() -> !results.isEmpty());
        File file = new File(results.get(0).getStrMessage());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Download/" + page.getPackageName() + "/news1.png"), file);
        assertTrue(file.length() > 0);
    }

    @Test
    public void imageIsSavedUnderItsTimeInThePicturesDownloadFolder() {
        open();
        exec("DownloadPlugin", "loadimg", "[\"" + Gateway.url() + "files/tab.png\"]");
        Host.runUntil(() -> !results.isEmpty());
        assertEquals("true", results.get(0).getStrMessage());
        // The saved path only reaches the test through the toast text, after its prefix.
        File file = new File(Host.toast().replace("保存路径为：", ""));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/download"), file.getParentFile());
        // The file name is built from digits, dashes and underscores and ends in .jpg; the
        // non-zero length shows bytes were written.
        assertTrue(file.getName().matches("[-_0-9]+\\.jpg") && file.length() > 0);
    }

    @Test
    public void downloadOutsideTheAppsFolderIsRefused() {
        open();
        // A name of .. is rejected synchronously, before any download starts.
        exec("DownloadPlugin", "downloadFiles", "[\"" + Gateway.url() + "files/..\"]");
        assertEquals("invalid file name", results.get(0).getStrMessage());
    }

    @Test
    public void unknownServiceIsRefused() {
        open();
        exec("NoSuchPlugin", "alert", "[]");
        // The service name is absent from config.xml, so PluginManager itself answers with a
        // class-not-found status.
        assertEquals(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION.ordinal(), results.get(0).getStatus());
    }

    /** Stores the gateway's user as the app's login does; the cross-app consent is given. */
    private static void signIn(String mobile) {
        // The user carries a real gateway token from Host.login, so gateway calls made on the
        // user's behalf succeed until expireSession replaces it.
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setName("张三");
        user.setCardid("320102199001011234");
        user.setMobile(mobile);
        user.setToken(Host.login("zhangsan", "Test1234"));
        ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).saveUserInfo(user);
        SPUtils.init("user_info").put("agreeAppAuth", true);
    }

    /** The stored user's session is no longer known to the gateway. */
    private static void expireSession() {
        // The stored user is read back, and only its token is replaced, so every other field is
        // kept.
        UserService users = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        UserInfoBean user = users.getUserInfo();
        user.setToken("expired");
        users.saveUserInfo(user);
    }

    /** Loads the counted web page on a gateway page. */
    private Activity open() {
        // The url points at a gateway page and a title is passed; both are read by
        // WebviewCountActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html").putExtra("title", "页面");
        page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        return page;
    }

    /** cordova.exec through the page's PluginManager; what the plugin sends to JS lands in results. */
    private void exec(String service, String action, String args) {
        // appView is read by reflection because the activity does not expose it.
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        // The manager's app field is replaced for each exec; the proxy wraps the real view, so
        // page behaviour is unchanged apart from results.
        ReflectionHelpers.setField(plugins, "app", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> m.getName().equals("sendPluginResult")
                        ? Boolean.valueOf(results.add((PluginResult) a[0])) == null ? null : null : m.invoke(view, a)));
        // The callback id grows with the result count, so calls made after earlier results get
        // distinct ids.
        plugins.exec(service, action, "cb" + results.size(), args);
    }
}
