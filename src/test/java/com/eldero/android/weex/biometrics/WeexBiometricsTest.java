/*
 * Exercises the biometrics module against Robolectric's fingerprint manager shadow: reader() sets
 * whether hardware is detected, setDefaultFingerprints enrolls prints, and the test then drives
 * success or failure through the shadow. Every module call gets the same callback, which appends
 * each answer to results in order, so result(i) is the i-th answer the module gave; each answer is
 * read as a map with "result" and "msg".
 */
package com.eldero.android.weex.biometrics;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * The Weex module "biometrics": the phone's fingerprint check, as a page asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexBiometricsTest extends HostTest {

    private final List<Object> results = new ArrayList<>();
    /**
     * A method reference to results.add, so each invoke on the callback records its argument for
     * the test to read back by position.
     */
    private final JSCallback callback = results::add;

    @Test
    public void enrolledFingerprintIsVerified() {
        ShadowFingerprintManager reader = reader(true);
        reader.setDefaultFingerprints(1);
        WXSDKInstance page = page();
        page.callModuleMethod("biometrics", "biometricsAvaliable", callback);
        // The shadow answers a pending authenticate request, so authWithBiometrics must run before
        // authenticationSucceeds triggers the outcome.
        page.callModuleMethod("biometrics", "authWithBiometrics", callback);
        reader.authenticationSucceeds();
        // Index 0 holds the availability answer and index 1 the authentication answer, matching
        // the order of the two calls.
        assertEquals("指纹模块可用", result(0).get("msg"));
        assertEquals("验证成功", result(1).get("msg"));
    }

    @Test
    public void wrongFingerFails() {
        ShadowFingerprintManager reader = reader(true);
        reader.setDefaultFingerprints(1);
        page().callModuleMethod("biometrics", "authWithBiometrics", callback);
        // A failed match must answer with result false and the failure message, with no retry
        // answer added first.
        reader.authenticationFails();
        assertEquals(false, result(0).get("result"));
        assertEquals("验证失败", result(0).get("msg"));
    }

    @Test
    public void phoneWithoutReaderIsReported() {
        // Only the hardware flag is set to false; no prints are enrolled, and the availability
        // check must report the module as unusable.
        reader(false);
        page().callModuleMethod("biometrics", "biometricsAvaliable", callback);
        assertEquals("指纹模块不可用", result(0).get("msg"));
    }

    private static ShadowFingerprintManager reader(boolean present) {
        // Shadow.extract returns the shadow behind the application's FingerprintManager, so
        // settings made here apply to the same service the module looks up.
        ShadowFingerprintManager reader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(present);
        return reader;
    }

    private static WXSDKInstance page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/mine/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result(int i) {
        // Unchecked cast: every answer is expected to be a Map, and any other type fails with
        // ClassCastException when the caller uses it.
        return (Map<String, Object>) results.get(i);
    }
}
