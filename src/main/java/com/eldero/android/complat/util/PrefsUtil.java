package com.eldero.android.complat.util;

/**
 * 同 com.eldero.android.complat.utils.PrefsUtil
 */
public class PrefsUtil extends com.eldero.android.complat.utils.PrefsUtil {
}
