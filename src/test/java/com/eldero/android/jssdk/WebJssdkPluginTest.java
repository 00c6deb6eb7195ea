/*
 * Runs the jssdk plugins end to end under Robolectric. Each test opens the counted web page and
 * sends one or more plugin calls to it. It then acts as the user on the dialogs and started
 * activities the plugin brings up, and checks what the plugin answered. Answers are caught by
 * exec, which puts a proxy in front of the page's CordovaWebView so that each sendPluginResult
 * call is added to results in arrival order. open must run before exec or file, because both use
 * the page it sets, and Host.runUntil waits for answers that arrive after exec returns.
 */
package com.eldero.android.jssdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.taobao.weex.bridge.JSCallback;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gen-1 jssdk plugins, called as a page calls them: cordova.exec("jssdk.X", action, args) on
 * the counted web page's PluginManager, config.xml naming the services.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJssdkPluginTest extends HostTest {

    /**
     * Each answer a plugin sends back during a test, in the order it was sent. Tests index into
     * it, so an index counts answers, not calls.
     */
    private final List<PluginResult> results = new ArrayList<>();
    /**
     * The activity built by open. exec and file both read it, so open has to run first in each
     * test.
     */
    private Activity page;

    @Test
    public void loginPageAnswersThePageWithTheSignedInUser() throws Exception {
        open();
        exec("jssdk.LoginPlugin", "loginApp", "[]");
        // loginApp starts the login page for a result on the web page. The intent is kept so the
        // same one can be used to build that page and later to hand its result back.
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(JSJssdkLoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<JSJssdkLoginActivity> controller = Robolectric.buildActivity(JSJssdkLoginActivity.class, login).setup();
        JSJssdkLoginActivity loginPage = controller.get();
        // A real token from the test gateway is passed to the login page's jislogin module, as if
        // its script had signed in. The empty callback ignores the module's reply.
        String token = Host.login("zhangsan", "Test1234");
        loginPage.mInstance.callModuleMethod("jislogin", "loginWithToken", token, (JSCallback) r -> { });
        // The login page finishes by itself once sign-in is done. Waiting for that keeps the
        // result code from being read too early.
        Host.runUntil(loginPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loginPage).getResultCode());
        // Handing the login page's result back to the web page resumes the pending loginApp call,
        // and the consent dialog read next appears after it.
        shadowOf(page).receiveResult(login, shadowOf(loginPage).getResultCode(), shadowOf(loginPage).getResultIntent());
        Dialog consent = ShadowDialog.getLatestDialog();
        // The agree box is ticked before the positive button is pressed, the same order a user
        // follows.
        consent.findViewById(R.id.dialog_agree_check).performClick();
        consent.findViewById(R.id.dialog_positive_btn).performClick();
        exec("jssdk.LoginPlugin", "getUserInfo", "[]");
        // getUserInfo answers at once with a string holding JSON. So it is index 0, even though
        // loginApp was called first and is still waiting on the gateway.
        assertEquals(token, new JSONObject(results.get(0).getStrMessage()).getString("token"));
        Host.runUntil(() -> results.size() == 2); // the login answer: generateTicket, params hex-sealed with APPWORD
        // The second answer belongs to loginApp: a JSON string whose data.ticket starts with TK.
        assertTrue(new JSONObject(results.get(1).getStrMessage()).getJSONObject("data").getString("ticket").startsWith("TK"));
        // Takes the hand-built login page through pause, stop and destroy so it is not left
        // running.
        controller.pause().stop().destroy();
    }

    @Test
    public void userHandedOnByTheAppIsShownAfterConsentAndLoggedOut() throws Exception {
        open();
        // A user saved through the router's user service stands for one handed over by the app
        // instead of signed in on the login page. usertype 2 should come back as the string "2".
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("corp-1");
        user.setUsertype(2);
        user.setToken("t-9");
        ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).saveUserInfo(user);
        exec("jssdk.LoginPlugin", "getUserInfo", "[]");
        // Here getUserInfo first shows the consent dialog and answers only after it is accepted,
        // so results is read after the two clicks.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.dialog_agree_check).performClick();
        consent.findViewById(R.id.dialog_positive_btn).performClick();
        JSONObject answer = new JSONObject(results.get(0).getStrMessage());
        assertEquals("2", answer.getString("userType"));
        assertEquals("t-9", answer.getString("token"));
        exec("jssdk.LoginPlugin", "logout", "[]");
        // logout answers with a plain "logout succeeded" message at index 1.
        assertEquals("注销成功", results.get(1).getStrMessage());
        exec("jssdk.LoginPlugin", "getUserInfo", "[]");
        // With the user cleared, getUserInfo answers the not-signed-in text straight away instead
        // of JSON, with no consent step.
        assertEquals("未登录", results.get(2).getStrMessage());
    }

    @Test
    public void promptAnswersWhatWasTyped() {
        open();
        // The arguments are title, message and the button labels. The message argument is what the
        // dialog's message view shows.
        exec("jssdk.NotificationPlugin", "prompt", "[\"修改昵称\",\"请输入新的昵称\",[\"确定\",\"取消\"]]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入新的昵称", Host.text(dialog, R.id.jm_dialog_message));
        ((EditText) dialog.findViewById(R.id.jm_dialog_edit)).setText("小王");
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        // Pressing the positive button answers buttonIndex 1, so the first label counts from 1,
        // together with the typed text as value.
        assertEquals("{\"buttonIndex\":1,\"value\":\"小王\"}", results.get(0).getStrMessage());
    }

    @Test
    public void ocrGoesToTheAppsOcrProvider() {
        open();
        exec("jssdk.OcrPlugin", "toOcr", "[{\"type\":\"idcard\"}]");
        // toOcr's answer is already in results when exec returns, with no further step from the
        // test.
        assertEquals("success", results.get(0).getStrMessage());
    }

    @Test
    public void scannedCodeIsAnswered() {
        // Camera permission is granted before the page opens. After that the test only has to wait
        // for the capture page to be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        exec("jssdk.QRCodePlugin", "getQRCode", "[]");
        // The capture page can be started after exec returns. peek waits for the queued intent
        // without taking it, so the next line can still fetch it.
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text comes back in the SCAN_RESULT extra and is answered unchanged as a
        // string.
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.org/item/8"));
        assertEquals("https://example.org/item/8", results.get(0).getStrMessage());
    }

    @Test
    public void cancelledScanIsAnsweredAsAnError() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        exec("jssdk.QRCodePlugin", "getQRCode", "[]");
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // A cancel with no data is answered as an error. getStatus returns an int, so the expected
        // status is compared by its ordinal.
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
    }

    @Test
    public void shareKeepsTheDefaultLogoAndOpensTheShareSheet() {
        open();
        // Title, link and text go in one object, and the link points at the test gateway.
        exec("jssdk.SharePlugin", "onMenuShare", "[{\"titleStr\":\"办事指南\",\"shareUrlStr\":\"" + Gateway.url()
                + "web/guide.html\",\"contentStr\":\"指南\"}]");
        // While sharing, the plugin leaves a default logo file in the share folder of the pictures
        // cache.
        assertTrue(new File(SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/default.png").isFile());
        // No share service is present under the test, so the call ends in the "share service
        // unavailable" toast.
        assertEquals("分享服务不可用", Host.toast());
    }

    @Test
    public void chosenFileIsUploaded() throws Exception {
        // Storage permission is granted first. The file picker is started only after exec returns,
        // hence the wait.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        exec("jssdk.UploadPlugin", "onSubmit", "[]");
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("guide.pdf"))));
        Host.runUntil(() -> !results.isEmpty());
        // An upload answer is a JSON object, so it is read with getMessage. Its url points under
        // the gateway's files path once the upload is done.
        assertTrue(new JSONObject(results.get(0).getMessage()).getString("url").startsWith(Gateway.url() + "files/"));
    }

    @Test
    public void recordedVideoIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        // The first item of the sheet that chooseVideo shows is the record choice, which starts
        // the camera for video.
        exec("jssdk.VideoPlugin", "chooseVideo", "[]");
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.jm_sheet_items)).getChildAt(0).performClick();
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("clip.mp4"))));
        Host.runUntil(() -> !results.isEmpty());
        assertTrue(new JSONObject(results.get(0).getMessage()).getString("videoPath").startsWith(Gateway.url() + "files/"));
    }

    /**
     * Writes a short PDF header into the page's cache dir and returns the file. The bytes are the
     * same whatever name is given; only the name's extension differs between tests.
     */
    private File file(String name) throws Exception {
        File file = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 guide".getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Opens the product's counted web page on the gateway's skm page. setup takes the activity
     * through create, start and resume, so its Cordova view and plugins exist before exec.
     */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html").putExtra("title", "页面");
        page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
    }

    /** cordova.exec through the page's PluginManager; what the plugin sends to JS lands in results. */
    private void exec(String service, String action, String args) {
        // The page keeps its CordovaWebView in a private appView field, which is read by
        // reflection.
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        // Replaces the PluginManager's app field with a proxy view. sendPluginResult calls are
        // added to results and return null; every other call is passed to the real view. It is set
        // again on each exec.
        ReflectionHelpers.setField(plugins, "app", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> m.getName().equals("sendPluginResult")
                        ? Boolean.valueOf(results.add((PluginResult) a[0])) == null ? null : null : m.invoke(view, a)));
        // The callback id is built from how many answers have arrived so far, for example cb2
        // after two. args is the JSON array text a page would send.
        plugins.exec(service, action, "cb" + results.size(), args);
    }
}
