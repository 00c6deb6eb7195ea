/*
 * Wraps one named SharedPreferences file per instance; init() opens the file spUtils and
 * init(name) any other. Every write uses apply, so the new value is visible to readers at once
 * while the disk write happens in the background. A new wrapper is made on each call, but wrappers
 * for the same name read the same preferences.
 */
package com.eldero.android.complat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 工具：init() 取默认文件，init(name) 取指定文件
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = UtilsInit.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils init() {
        return new SPUtils(DEFAULT_NAME);
    }

    public static SPUtils init(String name) {
        return new SPUtils(name);
    }

    public static SPUtils getInstance() {
        return init();
    }

    public static SPUtils getInstance(String name) {
        return init(name);
    }

    /**
     * 按默认值的类型保存
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public Object get(String key, Object defaultValue) {
        // The default's type picks the getter and must match what put stored: after put("type",
        // 2), get("type", 0) returns 2 but get("type", "0") throws ClassCastException; a null or
        // other default reads a string.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public String getString(String key) {
        // Missing keys read as an empty string, not null.
        return sp.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this file only, not in other named files.
        sp.edit().clear().apply();
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }
}
