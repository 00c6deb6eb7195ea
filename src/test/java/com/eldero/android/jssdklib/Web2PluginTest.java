/*
 * Tests the jssdklib plugins and the jssdklib web containers under Robolectric. Container tests
 * build WebviewActivity or the jssdklib WebviewCountActivity directly and drive their
 * WebViewClient or views. Plugin tests open the product's counted web page, send calls through its
 * PluginManager with exec, act as the user on dialogs and started activities, and check the
 * answers gathered in results. Several tests change the static AppConfig switches, and
 * switchesBack restores them after every test so nothing carries over. Uploads, requests, tickets
 * and visit records all go through the test gateway.
 */
package com.eldero.android.jssdklib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.taobao.weex.bridge.JSCallback;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gen-2 jssdklib plugins, called as a page calls them: cordova.exec("jssdklib.X", action, args)
 * on a web page's PluginManager, config.xml naming the services.
 */
@RunWith(RobolectricTestRunner.class)
public class Web2PluginTest extends HostTest {

    private final List<PluginResult> results = new ArrayList<>();
    private Activity page;

    /**
     * AppConfig's switches are static, so values set by a test or by a page's verification would
     * reach later tests. Each one is put back on, and appCode is reset to this app's package.
     */
    @After
    public void switchesBack() {
        AppConfig.DEVICE_ENABLED = true;
        AppConfig.deviceAbilityEnabled = true;
        AppConfig.MEDIA_ENABLED = true;
        AppConfig.appCode = RuntimeEnvironment.getApplication().getPackageName();
    }

    @Test
    public void verifiedPageLoadsWithItsSwitchesAndReportsTheVisit() {
        // This container reads upper-case URL and TITLE extras, unlike the product page that open
        // builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("URL", Gateway.url() + "web/skm.html").putExtra("TITLE", "苏康码");
        org.robolectric.android.controller.ActivityController<WebviewCountActivity> page =
                Robolectric.buildActivity(WebviewCountActivity.class, intent).setup();
        WebView view = ReflectionHelpers.getField(page.get(), "webView");
        // The URL may load after setup returns, so the test waits until the WebView's last loaded
        // URL is the requested one.
        Host.runUntil(() -> (Gateway.url() + "web/skm.html").equals(shadowOf(view).getLastLoadedUrl()));
        // Opening the page applied its switches, which here turn the media component off.
        // switchesBack turns it on again.
        assertTrue(!AppConfig.MEDIA_ENABLED);
        // Destroying the page reports the visit's duration to the gateway's jmuba/appduration
        // records. The first record carries the app key.
        page.destroy();
        Host.runUntil(() -> !Gateway.records("jmuba/appduration").isEmpty());
        assertEquals("app-key-1", Gateway.records("jmuba/appduration").get(0).optString("key"));
    }

    @Test
    public void unverifiedAppIsClosed() {
        // With an app code the gateway does not know, the container closes itself and shows the
        // "illegal app, cannot access" toast.
        AppConfig.appCode = "no.such.app";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("URL", Gateway.url() + "web/skm.html");
        Activity page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        Host.runUntil(page::isFinishing);
        assertEquals("非法应用，无法访问", Host.toast());
    }

    @Test
    public void backLinkClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("URL", Gateway.url() + "web/guide.html");
        Activity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView view = ReflectionHelpers.getField(page, "webView");
        // The client takes over a link to the gateway's web/back path (it returns true) and
        // finishes the page instead of loading it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, Gateway.url() + "web/back"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageLoadedAfterAFailedOneHidesTheErrorAndRefreshesItself() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("URL", Gateway.url() + "web/guide.html");
        Activity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView view = ReflectionHelpers.getField(page, "webView");
        WebViewClient client = shadowOf(view).getWebViewClient();
        String missing = Gateway.url() + "web/missing.html";
        // Replays the callbacks a failed load produces: start, host lookup error, then finish. The
        // error layout is visible after the finish.
        client.onPageStarted(view, missing, null);
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", missing);
        client.onPageFinished(view, missing);
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_rl).getVisibility());
        // A later page that starts and finishes with no error hides the error layout again.
        client.onPageStarted(view, Gateway.url() + "web/guide.html", null);
        client.onPageFinished(view, Gateway.url() + "web/guide.html");
        assertEquals(View.GONE, page.findViewById(R.id.error_rl).getVisibility());
        // The refresh button reloads the page, and what it loads is no longer the failed URL.
        page.findViewById(R.id.top_refresh_iv).performClick();
        assertTrue(!missing.equals(shadowOf(view).getLastLoadedUrl()));
    }

    @Test
    public void confirmAnswersTheButtonPressed() {
        open();
        // confirm takes title, message and button labels as prompt does, but its answer holds only
        // buttonIndex. The positive button gives 1.
        exec("jssdklib.NotificationPlugin", "confirm", "[\"办理提示\",\"确定提交申请？\",[\"确定\",\"取消\"]]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定提交申请？", Host.text(dialog, R.id.jm_dialog_message));
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        assertEquals("{\"buttonIndex\":1}", results.get(0).getStrMessage());
    }

    @Test
    public void requestAnswersWhatTheServerSent() throws Exception {
        open();
        // The arguments are the gateway URL, the request body as a JSON string (hence the double
        // escaping) and an empty third value.
        exec("jssdklib.RequestPlugin", "request", "[\"" + Gateway.url() + "jpaas/\","
                + "\"{\\\"app_id\\\":\\\"khdzyjk\\\",\\\"interface_id\\\":\\\"rxbkcx\\\"}\",\"\"]");
        Host.runUntil(() -> !results.isEmpty());
        // The gateway's reply is answered as a JSON object, and its first tKnoInfoRes entry has
        // the expected title.
        assertEquals("社保卡如何办理", new JSONObject(results.get(0).getMessage()).getJSONArray("tKnoInfoRes").getJSONObject(0).getString("knoTitle"));
    }

    @Test
    public void chosenFileIsUploaded() throws Exception {
        open();
        exec("jssdklib.UploadPlugin", "onSubmit", "[]");
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("guide.pdf"))));
        Host.runUntil(() -> !results.isEmpty());
        JSONObject answer = new JSONObject(results.get(0).getMessage());
        // This plugin names the uploaded URL picjsonArray and gives it as a string that starts
        // with the gateway's files path.
        assertTrue(answer.getString("picjsonArray").startsWith(Gateway.url() + "files/"));
    }

    @Test
    public void imagesChosenFromTheAlbumAreUploaded() throws Exception {
        open();
        // The two string arguments are passed as given. The second item of the sheet opens the
        // album picker.
        exec("jssdklib.ChooseImagePlugin", "chooseImage", "[\"500\",\"0\"]");
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.jm_sheet_items)).getChildAt(1).performClick();
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), album.getComponent().getClassName());
        // The album picker returns the chosen paths in the select_result list. Both are real PNGs
        // written by image.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(image("a.png"), image("b.png")))));
        Host.runUntil(() -> !results.isEmpty());
        org.json.JSONArray pictures = new JSONObject(results.get(0).getMessage()).getJSONArray("picPath");
        // Two picked images give two uploaded URLs, each under the gateway's files path.
        assertEquals(2, pictures.length());
        assertTrue(pictures.getString(1).startsWith(Gateway.url() + "files/"));
    }

    @Test
    public void distanceToAPlaceIsMeasuredFromTheCurrentFix() {
        open();
        // The place is one string, latitude then longitude. The call is made before any fix
        // exists, so the answer can only come after the location simulated below.
        exec("jssdklib.GetLocationPlugin", "getDistance", "[\"31.23,121.47\"]");
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.274085);
        fix.setLongitude(120.15507);
        shadowOf(page.getSystemService(LocationManager.class)).simulateLocation(fix);
        Host.runUntil(() -> !results.isEmpty());
        String distance = results.get(0).getStrMessage();
        assertTrue(distance, distance.endsWith("km"));
        double km = Double.parseDouble(distance.replace("km", ""));
        // Worked check: the fix at about 30.27, 120.16 is about 0.96 degrees of latitude and 1.31
        // of longitude from 31.23, 121.47. That is roughly 106 km north and 126 km east, or about
        // 165 km in all, so the answer must fall between 150 and 180.
        assertTrue(distance, km > 150 && km < 180);
    }

    @Test
    public void distanceToACoordinateWithoutLongitudeIsAnError() {
        open();
        // With only a latitude in the string, the answer that follows the fix is an error status
        // rather than a distance.
        exec("jssdklib.GetLocationPlugin", "getDistance", "[\"31.23\"]");
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.274085);
        fix.setLongitude(120.15507);
        shadowOf(page.getSystemService(LocationManager.class)).simulateLocation(fix);
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
    }

    @Test
    public void pickedVideoIsUploaded() throws Exception {
        open();
        // The second item of the sheet picks an existing video through a chooser intent. That
        // intent is started before exec returns, so no wait is needed.
        exec("jssdklib.VideoPlugin", "chooseVideo", "[]");
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.jm_sheet_items)).getChildAt(1).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("clip.mp4"))));
        Host.runUntil(() -> !results.isEmpty());
        assertTrue(new JSONObject(results.get(0).getMessage()).getString("videoPath").startsWith(Gateway.url() + "files/"));
    }

    @Test
    public void scannedCodeIsAnswered() {
        open();
        exec("jssdklib.QRCodePlugin", "getQRCode", "[]");
        // The capture page is started before exec returns, so the intent is taken without waiting.
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.org/item/7"));
        assertEquals("https://example.org/item/7", results.get(0).getStrMessage());
    }

    @Test
    public void cancelledScanIsAnsweredWithAnError() {
        open();
        exec("jssdklib.QRCodePlugin", "getQRCode", "[]");
        // A cancel with no data is answered as an error status.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
    }

    @Test
    public void callGoesToTheDialler() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        open();
        exec("jssdklib.CommunicationPlugin", "callPhone", "[\"12345\"]");
        // With call permission granted, callPhone has already started the dialler when exec
        // returns, with a tel: URI of the given number.
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:12345", call.getDataString());
    }

    @Test
    public void fileOfAnotherTypeIsNotUploaded() throws Exception {
        open();
        exec("jssdklib.UploadPlugin", "onSubmit", "[]");
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        // A .exe pick is turned down with the "file type not supported" toast, and nothing is
        // answered to the page.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("setup.exe"))));
        assertEquals("不支持该类型文件上传", Host.toast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void pickedItemWithoutAFileIsNotUploaded() throws Exception {
        open();
        exec("jssdklib.UploadPlugin", "onSubmit", "[]");
        Host.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        // The URI names a file that was never written. The plugin shows the "cannot get the chosen
        // file" toast and sends no answer.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(page.getCacheDir(), "gone.pdf"))));
        assertEquals("无法获取所选文件", Host.toast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void recordedVoiceIsUploadedWhenItStops() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Microphone permission and a mounted storage state are set before the page opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open();
        exec("jssdklib.VoicePlugin", "startVoice", "[]");
        Host.runUntil(() -> results.size() == 1);
        assertEquals("开始录音", results.get(0).getStrMessage());
        // A short real-time pause so the recorder has run before it is stopped.
        Thread.sleep(200);
        exec("jssdklib.VoicePlugin", "stopVoice", "[]");
        Host.runUntil(() -> results.size() == 2);
        assertTrue(new JSONObject(results.get(1).getMessage()).getString("audioPath").startsWith(Gateway.url() + "files/"));
    }

    @Test
    public void signedInUserGetsATicket() throws Exception {
        open();
        // The signed-in user is stored where this plugin reads it: a userinfo JSON string in the
        // user_info preferences, with a real token from the gateway.
        SPUtils.init("user_info").putString("userinfo",
                new JSONObject().put("loginname", "zhangsan").put("token", Host.login("zhangsan", "Test1234")).toString());
        exec("jssdklib.LoginPlugin", "getTicket", "[]");
        Host.runUntil(() -> !results.isEmpty());
        // getTicket answers a string holding JSON whose data.ticket starts with TK.
        assertTrue(new JSONObject(results.get(0).getStrMessage()).getJSONObject("data").getString("ticket").startsWith("TK"));
    }

    @Test
    public void loginPageOpensWhenNoUserIsSignedInAndAnswersOnceTheUserIs() throws Exception {
        open();
        exec("jssdklib.LoginPlugin", "getUserInfo", "[]");
        // With no user stored, getUserInfo answers the not-signed-in text at once.
        assertEquals("未登录", results.get(0).getStrMessage());
        exec("jssdklib.LoginPlugin", "loginApp", "[]");
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(JSJssdkLoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<JSJssdkLoginActivity> controller = Robolectric.buildActivity(JSJssdkLoginActivity.class, login).setup();
        JSJssdkLoginActivity loginPage = controller.get();
        String token = Host.login("zhangsan", "Test1234");
        loginPage.mInstance.callModuleMethod("jislogin", "loginWithToken", token, (JSCallback) r -> { });
        Host.runUntil(loginPage::isFinishing);
        // No consent dialog is clicked here. Handing back the login result is enough for loginApp
        // to answer later with a ticket at index 1.
        shadowOf(page).receiveResult(login, shadowOf(loginPage).getResultCode(), shadowOf(loginPage).getResultIntent());
        Host.runUntil(() -> results.size() == 2);
        assertTrue(new JSONObject(results.get(1).getStrMessage()).getJSONObject("data").getString("ticket").startsWith("TK"));
        exec("jssdklib.LoginPlugin", "getUserInfo", "[]");
        // After sign-in, getUserInfo answers JSON carrying the token the login used.
        assertEquals(token, new JSONObject(results.get(2).getStrMessage()).getString("token"));
        controller.pause().stop().destroy();
    }

    @Test
    public void openNativeGoesThroughTheAppsNavigator() {
        open();
        // openNative takes one string holding JSON with url, title and params. The escaping makes
        // that JSON a string inside the args array.
        exec("jssdklib.LoginPlugin", "openNative", "[\"{\\\"url\\\":\\\"" + Gateway.url()
                + "web/guide.html\\\",\\\"title\\\":\\\"办事指南\\\",\\\"params\\\":{\\\"linkType\\\":\\\"web\\\",\\\"languageType\\\":\\\"1\\\"}}\"]");
        // The navigator starts the product's counted web page and passes the URL in its lower-case
        // url extra.
        Intent next = Host.nextStarted(com.eldero.android.product.appproject.webview.WebviewCountActivity.class);
        assertEquals(Gateway.url() + "web/guide.html", next.getStringExtra("url"));
    }

    @Test
    public void newContainerOpensTheGivenPage() {
        open();
        // The first and last arguments are passed as given. The plugin answers "new container
        // opened" and starts WebviewActivity.
        exec("jssdklib.WebviewUrlPlugin", "showOrHiddenNav", "[\"0\",\"" + Gateway.url() + "web/guide.html\",\"办事指南\",\"1\"]");
        assertEquals("打开新容器成功", results.get(0).getStrMessage());
        Intent next = Host.nextStarted(WebviewActivity.class);
        // Building the started container from its intent shows that the title argument reaches its
        // title bar.
        Activity opened = Robolectric.buildActivity(WebviewActivity.class, next).setup().get();
        assertEquals("办事指南", ((TextView) opened.findViewById(R.id.webview_title)).getText().toString());
        // closeWebView goes to the first page's plugins, so it is that page, not the new
        // container, that finishes.
        exec("jssdklib.WebviewUrlPlugin", "closeWebView", "[]");
        assertTrue(page.isFinishing());
    }

    @Test
    public void mediaIsRefusedWhileItsComponentIsOff() {
        open();
        // The switch is turned off only after open, so the page opens as usual. switchesBack turns
        // it on again.
        AppConfig.MEDIA_ENABLED = false;
        exec("jssdklib.UploadPlugin", "onSubmit", "[]");
        // With media off, upload is refused with the "media component not enabled" toast.
        assertEquals("媒体资源组件未被开启", Host.toast());
    }

    /**
     * Writes a real 40 by 30 PNG into the page's cache and returns its path, so the images handed
     * to the album result can be decoded.
     */
    private String image(String name) throws Exception {
        File file = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Writes a short PDF header into the page's cache dir and returns the file. The name alone
     * decides the extension the plugin sees.
     */
    private File file(String name) throws Exception {
        File file = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 guide".getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void storageKeepsAnItemForThePage() {
        open();
        exec("jssdklib.StoragePlugin", "setItem", "[\"city\",\"杭州\"]");
        exec("jssdklib.StoragePlugin", "getItem", "[\"city\"]");
        // setItem answers a saved message at index 0, and getItem answers the value at index 1.
        // The value is also stored in the jssdk_sp preferences under the key itself.
        assertEquals("保存成功", results.get(0).getStrMessage());
        assertEquals("杭州", results.get(1).getStrMessage());
        assertEquals("杭州", page.getSharedPreferences("jssdk_sp", 0).getString("city", null));
    }

    @Test
    public void storageDecryptsWhatItEncrypted() throws Exception {
        open();
        exec("jssdklib.StoragePlugin", "encrypt", "[{\"id\":\"330106\"}]");
        // encrypt answers an object with the same key, whose value no longer contains the plain
        // text. Passing that value to decrypt gives the original back.
        String sealed = new JSONObject(results.get(0).getMessage()).getString("id");
        assertTrue(!sealed.contains("330106"));
        exec("jssdklib.StoragePlugin", "decrypt", "[{\"id\":\"" + sealed + "\"}]");
        assertEquals("330106", new JSONObject(results.get(1).getMessage()).getString("id"));
    }

    @Test
    public void storageIsRefusedWhileTheDeviceComponentIsOff() {
        open();
        // With the device component off, setItem is refused with a toast. Nothing is answered and
        // nothing is written to jssdk_sp.
        AppConfig.DEVICE_ENABLED = false;
        exec("jssdklib.StoragePlugin", "setItem", "[\"city\",\"杭州\"]");
        assertEquals("设备能力组件未被开启", Host.toast());
        assertTrue(results.isEmpty());
        assertEquals(null, page.getSharedPreferences("jssdk_sp", 0).getString("city", null));
    }

    @Test
    public void launcherListsOnlyTheInstalledApps() throws Exception {
        open();
        String self = page.getPackageName();
        // One package is this app and one is not installed. Only this app comes back in the
        // installed array.
        exec("jssdklib.LauncherPlugin", "checkInstalledApps", "[[\"" + self + "\",\"no.such.app\"]]");
        assertEquals("[\"" + self + "\"]",
                new JSONObject(results.get(0).getMessage()).getJSONArray("installed").toString());
    }

    @Test
    public void anUnknownActionIsAnsweredInvalid() {
        open();
        // An action the plugin does not handle is answered with Cordova's INVALID_ACTION status.
        exec("jssdklib.NetworkTypePlugin", "getSpeed", "[]");
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), results.get(0).getStatus());
    }

    /**
     * Opens the product's counted web page, named in full because the jssdklib container with the
     * same simple name is imported. It takes lower-case url and title extras and sets page for
     * exec.
     */
    private Activity open() {
        Class<com.eldero.android.product.appproject.webview.WebviewCountActivity> type =
                com.eldero.android.product.appproject.webview.WebviewCountActivity.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("url", Gateway.url() + "web/skm.html").putExtra("title", "页面");
        page = Robolectric.buildActivity(type, intent).setup().get();
        return page;
    }

    /** cordova.exec through the page's PluginManager; what the plugin sends to JS lands in results. */
    private void exec(String service, String action, String args) {
        // The page keeps its CordovaWebView in a private appView field, which is read by
        // reflection.
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        // Replaces the PluginManager's app field with a proxy view. sendPluginResult calls are
        // added to results and return null; all other calls go to the real view.
        ReflectionHelpers.setField(plugins, "app", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> m.getName().equals("sendPluginResult")
                        ? Boolean.valueOf(results.add((PluginResult) a[0])) == null ? null : null : m.invoke(view, a)));
        // The callback id counts the answers so far, for example cb1 after one. args is the JSON
        // array text a page would send.
        plugins.exec(service, action, "cb" + results.size(), args);
    }
}
