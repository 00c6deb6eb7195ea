/*
 * Formats epoch milliseconds as text with SimpleDateFormat in the device's default time zone.
 */
package com.eldero.android.complat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 毫秒时间按 pattern 格式化
     */
    public static String formatDate(long millis, String pattern) {
        // SimpleDateFormat keeps mutable state, so a new one is made per call rather than shared;
        // Locale.CHINA only affects text fields such as month or weekday names, and an invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒时间格式化为日期，如 2024-05-01
     */
    public static String formatDate(long millis) {
        return formatDate(millis, "yyyy-MM-dd");
    }

    /**
     * 毫秒时间格式化为日期和时间，如 2024-05-01 08:30:00
     */
    public static String formatTime(long millis) {
        return formatDate(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒时间格式化到分钟，如 2024-05-01 08:30
     */
    public static String formatToMinute(long millis) {
        return formatDate(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * 毫秒时间格式化到秒，如 2024-05-01 08:30:00
     */
    public static String formatToSecond(long millis) {
        return formatTime(millis);
    }
}
