/*
 * Drives the card hall under Robolectric: each test runs an EsscPlugin action on a counted web
 * page through its PluginManager, captures the plugin's results, then builds the ESSCMainActivity
 * the plugin started and calls its JS-facing methods as the hall page would. Assertions read what
 * the hall does back: JavaScript it loads into its WebView, toasts, started intents, window flags
 * and the records the gateway keeps under "khdzyjk/sbkqfsc". The helpers build on each other: exec
 * swaps the web view behind the plugin manager for a recording proxy, sign waits for the hall
 * intent, and hall checks the first result before setting the activity up.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.service.UserService;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;
import hc.mhis.paic.com.essclibrary.utils.PayEnvironmentCheckUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social-security card hall: the page's EsscPlugin asks, SM2-encrypted for the person, for the person's
 * card and a sign token and opens the SDK's H5 hall (ESSCMainActivity), whose result is filed for the person;
 * the hall's page calls the native side through the "Native" JS interface.
 */
@RunWith(RobolectricTestRunner.class)
public class EsscHallTest extends HostTest {

    /**
     * Every PluginResult the plugin sends, in arrival order; the proxy in exec appends here
     * instead of forwarding sendPluginResult, so within one test index 0 is the first action's
     * answer and later actions add after it.
     */
    private final List<PluginResult> results = new ArrayList<>();
    /**
     * The counted page from the latest exec; each exec replaces it with a freshly built one.
     */
    private Activity page;

    @Test
    public void hallOpensWithTheSignTokenAndItsResultIsFiled() {
        ESSCMainActivity hall = openHall();
        // Count before the action, so the record the hall files afterwards sits at exactly this
        // index.
        int filed = Gateway.records("khdzyjk/sbkqfsc").size();
        hall.esscJSCallNativeActionType("{\"actionType\":\"001\",\"signNo\":\"SN3201002\",\"callBack\":\"done\"}");
        // Filing and finishing need not happen within the call, so the test pumps until the hall
        // is finishing.
        Host.runUntil(hall::isFinishing);
        JSONObject filedFor = Gateway.records("khdzyjk/sbkqfsc").get(filed);
        // The filed card id and user id come from the esscSign arguments in hall(), not from
        // anything in this call.
        assertEquals("320102199001011234", filedFor.optString("si_no"));
        assertEquals("u-zhangsan", filedFor.optString("user_id"));
        assertTrue(filedFor.optString("callback_json").contains("SN3201002"));
    }

    @Test
    public void theStatusIsTheSignedInPersonsOwnCardAndAWrongNameHasNone() throws Exception {
        // esscSignStatus works from the user saved here, not from plugin arguments, which are
        // empty.
        signIn("李四", "320104198505052345");
        exec("esscSignStatus", "[]");
        Host.runUntil(() -> !results.isEmpty());
        JSONObject status = new JSONObject(results.get(0).getMessage());
        assertTrue(status.getBoolean("result"));
        // The data field is itself a JSON string, so it is parsed a second time to reach
        // ecard_list.
        assertEquals("SN3201007", new JSONObject(status.getString("data")).getJSONArray("ecard_list").getJSONObject(0).getString("signNo"));
        // Same card id with another name: the lookup must match both, so this person has no card.
        signIn("李五", "320104198505052345");
        exec("esscSignStatus", "[]");
        // The first answer is still in results, so the wait is for a second one.
        Host.runUntil(() -> results.size() == 2);
        assertEquals("{\"result\":false,\"data\":\"未查询到您的社保卡信息\"}", results.get(1).getMessage());
    }

    @Test
    public void phoneInfoGoesBackToTheNamedCallback() {
        ESSCMainActivity hall = openHall();
        // The callBack name becomes the function called on Hybrid, here Hybrid.phone.
        hall.esscJSCallNativePhoneInfo("{\"callBack\":\"phone\"}");
        // Waits until the hall's own start URL has been replaced by a javascript: load.
        Host.runUntil(() -> String.valueOf(shadowOf((WebView) hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.essc_web_content))
                .getLastLoadedUrl()).startsWith("javascript:"));
        String js = shadowOf((WebView) hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.essc_web_content)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:Hybrid.phone('{"));
        assertTrue(js, js.contains("\"versionPASDK\":\"\""));
    }

    @Test
    public void closingTheHallFilesNothing() {
        ESSCMainActivity hall = openHall();
        int filed = Gateway.records("khdzyjk/sbkqfsc").size();
        hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.iv_back).performClick();
        assertTrue(hall.isFinishing());
        assertEquals(filed, Gateway.records("khdzyjk/sbkqfsc").size());
    }

    @Test
    public void deviceIdAndTheNetworkCheckGoBackToTheirCallbacks() throws Exception {
        // Set before the hall opens so that the device-id answer below carries exactly this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ESSCMainActivity hall = openHall();
        hall.esscJSCallNativeDevicID("{\"callBack\":\"id\"}");
        // The answer reaches the WebView through the main looper, so it is idled before reading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Hybrid.id('{\"result\":\"9774d56d682e549c\"}')", loaded(hall));
        hall.esscJSCallNativeEnviIsSafe("{\"callBack\":\"safe\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String js = loaded(hall);
        assertTrue(js, js.startsWith("javascript:Hybrid.safe('{"));
        // netReach is compared with what PayEnvironmentCheckUtil reports for the same activity,
        // taken from between the first and last quote of the call, so the test does not depend on
        // the emulated network state.
        assertEquals(String.valueOf(PayEnvironmentCheckUtil.getNetWorkState(hall)),
                new JSONObject(js.substring(js.indexOf("'") + 1, js.lastIndexOf("'"))).getString("netReach"));
    }

    @Test
    public void faceAndScanRunToTheRefusalOfTheirDevices() {
        ESSCMainActivity hall = openHall();
        // With no camera registered the face call stops at the front-camera check and shows its
        // toast.
        hall.esscJSCallNativePAFace("{\"faceType\":\"1\",\"callBack\":\"face\"}");
        assertEquals("该设备无前置摄像头，人脸识别暂不可用", Host.toast());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera at index 0 gets the call past that check to the next refusal.
        ShadowCamera.addCameraInfo(0, front);
        hall.esscJSCallNativePAFace("{\"faceType\":\"1\",\"callBack\":\"face\"}");
        assertEquals("人脸识别暂时不可用", Host.toast());
        hall.esscJSCallNativeScan("{\"callBack\":\"scan\"}");
        assertEquals("扫一扫暂时无法使用", Host.toast());
        shadowOf(Looper.getMainLooper()).idle();
        // None of the three refusals answered the page with a callback.
        assertFalse(loaded(hall).startsWith("javascript:"));
    }

    @Test
    public void mapSearchesTheAddressInTheChosenInstalledMap() {
        ESSCMainActivity hall = openHall();
        hall.esscJSCallNativeOpenLocalMap("{\"addressName\":\"市民中心\"}");
        // With no map package installed the call only toasts.
        assertEquals("未检测到可用的地图，建议您安装百度地图、高德地图后再次尝试", Host.toast());
        installMaps(hall);
        hall.esscJSCallNativeOpenLocalMap("{\"addressName\":\"市民中心\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the Tencent map, so item 0 is the other installed map, whose package the click
        // below checks.
        assertEquals("腾讯地图", choice.getListView().getAdapter().getItem(1).toString());
        shadowOf(choice).clickOnItem(0);
        Intent map = shadowOf(hall).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        // The address is URI-encoded into the keywords parameter.
        assertEquals("androidamap://poi?sourceApplication=essc&keywords=" + Uri.encode("市民中心"), map.getDataString());
    }

    @Test
    public void mapChoiceShowsAgainWithItsMapsWhenTheHallIsRecreated() {
        ActivityController<ESSCMainActivity> hall = hall();
        installMaps(hall.get());
        hall.get().esscJSCallNativeOpenLocalMap("{\"addressName\":\"市民中心\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // recreate destroys and rebuilds the activity; the choice must be shown again by the new
        // instance.
        hall.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog, not the one from before recreation still being reported.
        assertNotSame(first, choice);
        assertTrue(choice.isShowing());
        assertEquals("腾讯地图", choice.getListView().getAdapter().getItem(1).toString());
        // Item 1 of the rebuilt list leads to the Tencent search URI, so the list keeps its order
        // across recreation.
        shadowOf(choice).clickOnItem(1);
        Intent map = shadowOf(hall.get()).getNextStartedActivity();
        assertEquals("qqmap://map/search?referer=essc&keyword=" + Uri.encode("市民中心"), map.getDataString());
    }

    /**
     * Installs both map packages into the activity's shadow package manager; each gets an
     * ApplicationInfo with the same package name so the hall's lookup finds it.
     */
    private static void installMaps(Activity hall) {
        for (String name : new String[]{"com.autonavi.minimap", "com.tencent.map"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = name;
            shadowOf(hall.getPackageManager()).installPackage(app);
        }
    }

    @Test
    public void callOpensTheDialerWithTheNumber() {
        ESSCMainActivity hall = openHall();
        // An empty number starts no activity at all.
        hall.esscJSCallNativeCallPhone("{\"phoneNo\":\"\"}");
        assertEquals(null, shadowOf(hall).peekNextStartedActivity());
        hall.esscJSCallNativeCallPhone("{\"phoneNo\":\"12333\"}");
        Intent dial = shadowOf(hall).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12333", dial.getDataString());
    }

    @Test
    public void codePageBansScreenshotsAndBrightensTheScreenUntilItLetsGo() {
        ESSCMainActivity hall = openHall();
        // Action "1" turns each setting on; "0" below turns it off again.
        hall.esscJSCallNativeBanScreenShots("{\"action\":\"1\"}");
        hall.esscJSCallNativeScreenBright("{\"action\":\"1\"}");
        // Both window changes go through the main looper, so it is idled before the attributes are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams window = hall.getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // Exact framework constants, so a zero delta is used.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, window.screenBrightness, 0f);
        hall.esscJSCallNativeBanScreenShots("{\"action\":\"0\"}");
        hall.esscJSCallNativeScreenBright("{\"action\":\"0\"}");
        shadowOf(Looper.getMainLooper()).idle();
        window = hall.getWindow().getAttributes();
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, window.screenBrightness, 0f);
    }

    @Test
    public void backStepsThroughThePagesOnceThePageAsksAndThePageCanCloseTheHall() {
        ESSCMainActivity hall = openHall();
        WebView web = hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.essc_web_content);
        // Two history entries, the loaded page then a card page, give the WebView one step to go
        // back.
        shadowOf(web).pushEntryToHistory(loaded(hall));
        shadowOf(web).pushEntryToHistory(Gateway.url() + "essc/service/indepFirstMenu/myCard");
        // With flag "1" the back button goes back in the page history instead of finishing the
        // hall.
        hall.esscJSCallNativeCloseIcon("{\"flag\":\"1\"}");
        hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.iv_back).performClick();
        // Exactly one goBack, and the hall stays open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(hall.isFinishing());
        // The page can still close the hall directly, whatever its history.
        hall.esscJSCallNativeCloseSDK("{}");
        assertTrue(hall.isFinishing());
    }

    @Test
    public void pdfIsDownloadedAndHandedToTheShareSheet() throws Exception {
        // Granted before the hall opens so the download does not wait on a permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ESSCMainActivity hall = openHall();
        // A file the gateway does not serve ends in the failure toast.
        hall.esscJSCallNativeDownloadPdf("{\"url\":\"" + Gateway.url() + "files/none.pdf\",\"fileName\":\"none.pdf\"}");
        Host.runUntil(() -> "文件下载失败".equals(Host.toast()));
        // A PNG served under a .pdf fileName: the file is named from fileName, not from the URL.
        hall.esscJSCallNativeDownloadPdf("{\"url\":\"" + Gateway.url() + "files/skm.png\",\"fileName\":\"社保卡.pdf\"}");
        Host.runUntil(() -> shadowOf(hall).peekNextStartedActivity() != null);
        // The started activity is a chooser; the SEND intent is its EXTRA_INTENT.
        Intent send = shadowOf(hall).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        File saved = new File(hall.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "社保卡.pdf");
        // The saved file must be byte-equal to the gateway's data file, so the download copies raw
        // bytes.
        assertArrayEquals(Files.readAllBytes(new File("stubs/gateway/data/files/skm.png").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void cardQrCodeOpensTheHallAtItsCodePage() {
        signIn("张三", "320102199001011234");
        // sign waits until the plugin has started the hall.
        sign("esscSignQRCode", "[]");
        String url = Host.nextStarted(ESSCMainActivity.class).getStringExtra("url");
        // The code page path, not the main hall path checked in hall().
        assertTrue(url, url.startsWith(Gateway.url() + "essc/indep/ORCode?essc-"));
    }

    /**
     * Only name and card id vary; the uuid here is not the user id that hall() passes to esscSign.
     */
    private static void signIn(String name, String cardId) {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("someone");
        user.setUuid("u-someone");
        user.setName(name);
        user.setCardid(cardId);
        ARouter.getInstance().navigation(UserService.class).saveUserInfo(user);
    }

    private static String loaded(ESSCMainActivity hall) {
        // String.valueOf turns a missing load into "null", so startsWith checks fail rather than
        // throw.
        return String.valueOf(shadowOf((WebView) hall.findViewById(hc.mhis.paic.com.essclibrary.R.id.essc_web_content)).getLastLoadedUrl());
    }

    /** esscSign on the counted web page, then the hall the plugin starts once the card of the person is known. */
    private ESSCMainActivity openHall() {
        return hall().get();
    }

    private ActivityController<ESSCMainActivity> hall() {
        // The arguments are name, card id and user id, in that order.
        sign("esscSign", "[\"张三\",\"320102199001011234\",\"u-zhangsan\"]");
        // The first result must carry the card's signNo before the hall is trusted to have been
        // opened for this person.
        assertTrue(results.get(0).getMessage(), results.get(0).getMessage().contains("\"signNo\":\"SN3201001\""));
        Intent started = Host.nextStarted(ESSCMainActivity.class);
        assertTrue(started.getStringExtra("url").startsWith(Gateway.url() + "essc/main?essc-"));
        // the hall's location ask: AndPermission answers a granted ask at once; an open one waits on its own screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup runs create through resume; location is already granted so the hall does not stop
        // at a permission screen.
        ActivityController<ESSCMainActivity> hall = Robolectric.buildActivity(ESSCMainActivity.class, started).setup();
        // The hall loads exactly the URL the plugin put in the intent.
        assertEquals(started.getStringExtra("url"), shadowOf((WebView) hall.get().findViewById(
                hc.mhis.paic.com.essclibrary.R.id.essc_web_content)).getLastLoadedUrl());
        return hall;
    }

    /** The EsscPlugin action on the counted web page, until the plugin starts the hall. */
    private void sign(String action, String args) {
        exec(action, args);
        // peek leaves the started intent queued, so Host.nextStarted can still take it afterwards.
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && ESSCMainActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getComponent().getClassName()));
    }

    /** The EsscPlugin action on the counted web page; its results are kept. */
    private void exec(String action, String args) {
        // A fresh counted page on each call, so no plugin state carries over between actions.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html").putExtra("title", "页面");
        page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        // appView is read by reflection; the page gives no other handle on its CordovaWebView.
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        // The manager's app field becomes a proxy implementing CordovaWebView: sendPluginResult
        // only appends to results and returns null, and every other call goes on to the real view.
        ReflectionHelpers.setField(plugins, "app", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> m.getName().equals("sendPluginResult")
                        ? Boolean.valueOf(results.add((PluginResult) a[0])) == null ? null : null : m.invoke(view, a)));
        // The callback id is fixed; results are collected whatever id they carry.
        plugins.exec("EsscPlugin", action, "cb0", args);
    }
}
