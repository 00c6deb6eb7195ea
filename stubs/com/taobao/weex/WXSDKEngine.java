/* Stand-in for the Weex engine's com.taobao.weex.WXSDKEngine (Weex is not served by the registry).
 * No JS runtime: it keeps the registered module classes, which WXSDKInstance looks up by name, and the
 * storage adapter of the pages. */
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.appfram.storage.DefaultWXStorage;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static IWXStorageAdapter storageAdapter;

    public static void initialize(Application application, InitConfig config) {
        storageAdapter = new DefaultWXStorage(application);
    }

    /** Options for the JS environment, which the stand-in does not run. */
    public static void addCustomOptions(String key, String value) {
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (TextUtils.isEmpty(name) || moduleClass == null) {
            throw new WXException("Invalid module: " + name);
        }
        modules.put(name, moduleClass);
        return true;
    }

    /** Components draw inside a rendered page, which the stand-in does not make. */
    public static boolean registerComponent(String type, Class<?> componentClass, boolean appendTree) throws WXException {
        if (TextUtils.isEmpty(type) || componentClass == null) {
            throw new WXException("Invalid component: " + type);
        }
        return true;
    }

    static Class<? extends WXModule> getModuleClass(String name) {
        return modules.get(name);
    }

    public static IWXStorageAdapter getIWXStorageAdapter() {
        return storageAdapter;
    }
}
