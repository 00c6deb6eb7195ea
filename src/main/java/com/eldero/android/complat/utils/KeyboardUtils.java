package com.eldero.android.complat.utils;

import com.eldero.android.complat.InputMethodUtils;

/**
 * 同 InputMethodUtils：hideSoftInput(activity)
 */
public class KeyboardUtils extends InputMethodUtils {
}
