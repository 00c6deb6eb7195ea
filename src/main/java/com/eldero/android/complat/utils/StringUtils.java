package com.eldero.android.complat.utils;

/**
 * 同 com.eldero.android.complat.StringUtils
 */
public class StringUtils extends com.eldero.android.complat.StringUtils {
}
