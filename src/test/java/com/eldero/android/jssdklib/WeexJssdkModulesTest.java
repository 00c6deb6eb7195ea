/*
 * Drives the JS-SDK modules through a real Weex page. Each test builds a WXPageActivity from a
 * gateway URL, calls a module method by name on its WXSDKInstance, and reads the replies the
 * module passes to one shared callback. Replies pile up in the results list in call order, so
 * result(i) is the i-th reply of the current test, and each index must match the number of earlier
 * calls that took the callback. Dialogs, started intents and location fixes are observed or fed
 * through Robolectric shadows.
 */
package com.eldero.android.jssdklib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JS-SDK modules that WeexConfig registers for the pages: storage, crypto, dialogs, apps, phone calls, location.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexJssdkModulesTest extends HostTest {

    /**
     * JUnit makes a new instance of the class for each test, so this list starts empty every time;
     * the callback appends each reply object to it.
     */
    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void storageKeepsRemovesAndListsItems() {
        WXSDKInstance page = page();
        // The five calls run in order and each adds one reply. Index 3 is therefore the getItem
        // reply and index 4 the getAllKeys reply, in which the removed "theme" must be absent.
        page.callModuleMethod("DHStorage", "setItem", "city", "南京", callback);
        page.callModuleMethod("DHStorage", "setItem", "theme", "dark", callback);
        page.callModuleMethod("DHStorage", "removeItem", "theme", callback);
        page.callModuleMethod("DHStorage", "getItem", "city", callback);
        page.callModuleMethod("DHStorage", "getAllKeys", callback);
        assertEquals("南京", result(3).get("data"));
        List<?> keys = (List<?>) result(4).get("data");
        assertTrue(keys.contains("city"));
        assertTrue(!keys.contains("theme"));
    }

    @Test
    public void cryptoDecryptsWhatItEncrypted() {
        WXSDKInstance page = page();
        page.callModuleMethod("crypto", "encrypt", "{\"key\":\"0123456789abcdef\",\"data\":\"身份证号\"}", callback);
        // The encrypted text is fed back into decrypt with the same 16-character key. The check
        // just before that only shows the output differs from the plaintext.
        String sealed = String.valueOf(result(0).get("data"));
        assertNotEquals("身份证号", sealed);
        page.callModuleMethod("crypto", "decrypt", "{\"key\":\"0123456789abcdef\",\"data\":\"" + sealed + "\"}", callback);
        assertEquals("身份证号", result(1).get("data"));
    }

    @Test
    public void cryptoWithAWrongKeyFails() {
        WXSDKInstance page = page();
        page.callModuleMethod("crypto", "encrypt", "{\"key\":\"0123456789abcdef\",\"data\":\"身份证号\"}", callback);
        // Decrypting with a different key of the same length must produce a reply with "result"
        // false and the failure message, not an exception.
        page.callModuleMethod("crypto", "decrypt", "{\"key\":\"fedcba9876543210\",\"data\":\"" + result(0).get("data") + "\"}", callback);
        assertEquals(false, result(1).get("result"));
        assertEquals("解密失败", result(1).get("msg"));
    }

    @Test
    public void confirmReportsTheButtonPressed() {
        page().callModuleMethod("DHNotification", "confirm", "{\"title\":\"提示\",\"message\":\"确定提交申请？\","
                + "\"buttonLabels\":[\"取消\",\"提交\"]}", callback);
        // The confirm dialog is taken as the latest one shown. Pressing its positive button, which
        // carries the second label, must report buttonIndex 1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定提交申请？", Host.text(dialog, R.id.jm_dialog_message));
        assertEquals("提交", Host.text(dialog, R.id.jm_dialog_positive));
        dialog.findViewById(R.id.jm_dialog_positive).performClick();
        assertEquals(1, ((Map<?, ?>) result(0).get("data")).get("buttonIndex"));
    }

    @Test
    public void launcherFindsTheInstalledAppsOfTheList() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only the first package of the list is installed in the shadow package manager, so the
        // array call returns just that one. The second call passes a bare string instead of a JSON
        // array and gets the parameter-error message.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        WXSDKInstance page = page();
        page.callModuleMethod("DHLauncher", "checkInstalledApps", "[\"com.tencent.mm\",\"com.eg.android.AlipayGphone\"]", callback);
        page.callModuleMethod("DHLauncher", "checkInstalledApps", "com.tencent.mm", callback);
        assertEquals(Collections.singletonList("com.tencent.mm"), result(0).get("data"));
        assertEquals("参数有误", result(1).get("msg"));
    }

    @Test
    public void callOpensTheDialerWithTheNumber() {
        // This call takes no callback; its effect is the started dial intent. The phone value ends
        // in a space, which must be trimmed to give "tel:12345".
        page().callModuleMethod("DHCommunication", "call", "{\"phone\":\"12345 \"}");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
    }

    @Test
    public void distanceIsMeasuredFromThePhonesFix() {
        // Permissions are granted before the page is built so that the distance call can ask for a
        // location fix. The reply only comes after the simulated network fix below is delivered.
        Host.grantPermissions();
        WXSDKInstance page = page();
        page.callModuleMethod("DHLocation", "distance", "{\"latitude\":31.2990,\"longitude\":120.5853}", callback);
        Location nanjing = new Location(LocationManager.NETWORK_PROVIDER);
        nanjing.setLatitude(32.0603);
        nanjing.setLongitude(118.7969);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(nanjing);
        // The location reply arrives asynchronously, so the loop runs until it lands. The target
        // point and the simulated fix are roughly 190 km apart, so the reply must have two
        // decimals and a "km" suffix, and must fall between 180 and 200.
        Host.runUntil(() -> !results.isEmpty());
        String km = String.valueOf(result(0).get("data"));
        assertTrue(km, km.matches("\\d+\\.\\d\\dkm"));
        double distance = Double.parseDouble(km.replace("km", ""));
        assertTrue(km, distance > 180 && distance < 200);

        // A non-JSON argument gives a second reply carrying the coordinate-error message.
        page.callModuleMethod("DHLocation", "distance", "南京", callback);
        assertEquals("经纬度有误", result(1).get("msg"));
    }

    /**
     * mInstance is the activity's Weex instance once setup has run; the page URL points at the
     * gateway's home bundle.
     */
    private static WXSDKInstance page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result(int i) {
        return (Map<String, Object>) results.get(i);
    }
}
