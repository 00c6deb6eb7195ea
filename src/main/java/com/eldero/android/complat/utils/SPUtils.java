package com.eldero.android.complat.utils;

/**
 * 同 PrefsUtil：默认 SharedPreferences 的 get、put
 */
public class SPUtils extends PrefsUtil {
}
