/*
 * Small string checks: emptiness, blankness, email and mobile-number patterns, emoji detection and
 * tag stripping.
 */
package com.eldero.android.complat;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 为空或只有空白字符
     */
    public static boolean isSpace(String s) {
        // trim drops every character up to U+0020, so tabs and newlines count as blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmail(CharSequence s) {
        return !isEmpty(s) && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", s);
    }

    public static boolean isMobileSimple(CharSequence s) {
        // Accepts any 11 digits starting with 1.
        return !isEmpty(s) && Pattern.matches("^[1]\\d{10}$", s);
    }

    public static boolean isMobileNumber(CharSequence s) {
        // Stricter: 11 digits with 1 first and 3 to 9 second, so a number whose second digit is 2
        // fails.
        return !isEmpty(s) && Pattern.matches("^1[3-9]\\d{9}$", s);
    }

    /**
     * 是否含有表情符号（辅助平面字符或杂项符号）
     */
    public static boolean containsEmoji(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Any surrogate half means a code point outside the Basic Multilingual Plane; 0x2600
            // to 0x27BF spans the Miscellaneous Symbols and Dingbats blocks.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉 HTML 标签
     */
    public static String delHTMLTag(String html) {
        // Entities such as &amp; remain, and a lone < without a closing > is kept.
        return html == null ? "" : html.replaceAll("<[^>]+>", "").trim();
    }
}
