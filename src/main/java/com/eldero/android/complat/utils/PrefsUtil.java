/*
 * Static get and put on SPUtils.init(), which is looked up again on each call; the shared instance
 * holds no state, so getInstance and the static methods reach the same file.
 */
package com.eldero.android.complat.utils;

import com.eldero.android.complat.SPUtils;

/**
 * 默认 SharedPreferences（与 SPUtils.init() 同一文件）的读写，按默认值的类型读取
 */
public class PrefsUtil {

    private static final PrefsUtil INSTANCE = new PrefsUtil();

    public static PrefsUtil getInstance() {
        return INSTANCE;
    }

    public static Object get(String key, Object defaultValue) {
        return SPUtils.init().get(key, defaultValue);
    }

    public static void put(String key, Object value) {
        SPUtils.init().put(key, value);
    }
}
