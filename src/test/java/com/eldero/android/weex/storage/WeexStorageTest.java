/*
 * Calls the storage module of a home page and checks both its answers and what is stored in the
 * "weex_storage" SharedPreferences: the value kept there differs from the text the page set, yet
 * getItem returns the original text. An empty key is refused with result "failed" and data
 * "invalid_param".
 */
package com.eldero.android.weex.storage;

import android.content.Intent;

import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The Weex module "storage" (MyStorageModule) over the engine's storage adapter, as a page calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexStorageTest extends HostTest {

    private final List<Object> results = new ArrayList<>();
    private final JSCallback callback = results::add;

    @Test
    public void storageKeepsUserInfoEncryptedAndReadsItBack() {
        WXSDKInstance page = page();
        String user = "{\"loginname\":\"zhangsan\",\"name\":\"张三\"}";
        page.callModuleMethod("storage", "setItem", "userInfo", user, callback);
        page.callModuleMethod("storage", "getItem", "userInfo", callback);
        // Index 0 is the setItem answer and index 1 the getItem answer, in call order; both are
        // read right after the calls, without waiting.
        assertEquals("success", result(0).get("result"));
        // Reads the raw preference under the same key, with an empty default when it is absent.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("weex_storage", 0).getString("userInfo", "");
        // The stored form must not equal the plain JSON the page passed in.
        assertNotEquals(user, stored);
        assertEquals(user, result(1).get("data"));
    }

    @Test
    public void storageRefusesAnEmptyKey() {
        // The key is empty while the value is not, so the refusal comes from the key alone.
        page().callModuleMethod("storage", "setItem", "", "v", callback);
        assertEquals("failed", result(0).get("result"));
        assertEquals("invalid_param", result(0).get("data"));
    }

    /** A page of the app's Weex host, showing a page of the gateway's Weex folder. */
    private static WXSDKInstance page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js").putExtra("title", "首页");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result(int i) {
        return (Map<String, Object>) results.get(i);
    }
}
