/*
 * Derives age and sex codes from a 15- or 18-character ID number by reading fixed character
 * positions. Other lengths, or empty input, give "0" for age and "3" for sex.
 */
package com.eldero.android.jmuba.utils;

import com.eldero.android.complat.StringUtils;

import java.util.Calendar;

/**
 * 通过解析身份证号获取生日和性别
 */
public class SexAgeUtils {

    /**
     * 通过身份证的15位或18位身份证号获取年龄
     */
    public static String getAge(String certificateNo) {

        if (StringUtils.isEmpty(certificateNo)) return "0";

        int length = certificateNo.length();
        String year, month, day;
        if (length == 15) {
            // A 15-character number carries a two-digit year at 6–8, taken as 19xx, followed by
            // month and day.
            year = "19" + certificateNo.substring(6, 8);
            month = certificateNo.substring(8, 10);
            day = certificateNo.substring(10, 12);
            return getAge(year, month, day);
        } else if (length == 18) {
            // An 18-character number holds year, month and day as 8 digits starting at index 6.
            year = certificateNo.substring(6, 10);
            month = certificateNo.substring(10, 12);
            day = certificateNo.substring(12, 14);
            return getAge(year, month, day);
        } else {
            return "0";
        }
    }

    /**
     * 通过身份证的15位或18位身份证号获取性别
     */
    public static String getSex(String certificateNo) {

        if (StringUtils.isEmpty(certificateNo)) return "3";

        int length = certificateNo.length();
        if (length == 15) {
            // An odd value in the last three digits gives "1" and an even one gives "0";
            // non-digits throw NumberFormatException.
            return Integer.parseInt(certificateNo.substring(certificateNo.length() - 3)) % 2 != 0 ? "1" : "0";
        } else if (length == 18) {
            // Uses the three characters before the last one and skips the final character.
            return Integer.parseInt(certificateNo.substring(certificateNo.length() - 4, certificateNo.length() - 1)) % 2 != 0 ? "1" : "0";
        } else {
            return "3";
        }
    }

    private static String getAge(String year, String month, String day) {

        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;//月份比日历上少1个月
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        int youXiaoNianFen = currentYear - Integer.parseInt(year);

        int youXiaoYueFen = currentMonth - Integer.parseInt(month);
        int youXiaoTianShu = currentDay - Integer.parseInt(day);
        // A birth year not earlier than the current year gives 0. Otherwise one year comes off
        // until the birthday is reached; for example, a year gap of 24 with a month difference of
        // -3 yields 23.
        if (youXiaoNianFen <= 0) {
            youXiaoNianFen = 0;
        } else if (youXiaoYueFen < 0 || (youXiaoYueFen == 0 && youXiaoTianShu < 0)) {
            youXiaoNianFen -= 1;
        }

        return youXiaoNianFen + "";
    }
}
