/*
 * Static text helpers: a CJK character check, IPv4 address lookup and formatting, random strings,
 * regex match positions, age from an ID number, and several masking functions. The maskers replace
 * parts of phone numbers, login names, emails, user names and card IDs with asterisks.
 * getLocalIPAddress picks the mobile or Wi-Fi path and hands off to getLocalIpAddress or intToIp.
 * Most other methods stand alone and keep no state.
 */
package com.eldero.android.product.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.eldero.android.complat.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.net.Inet4Address;

public class TextUtils {
    /**
     * 中文名称
     */

    public static boolean checkcountname(String str) {
        // find() succeeds if any single character in U+4E00–U+9FA5 appears anywhere, so mixed text
        // like "ab中" returns true; this is not a check that the whole string is Chinese.
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher mat = pat.matcher(str);
        return mat.find();
    }

    /**
     * ip 地址格式化
     *
     * @param ip
     * @return
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * 获取ip地址
     *
     * @param context
     * @return
     */
    public static String getLocalIPAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo infoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//3g network
        NetworkInfo infoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi

        // Mobile is checked before Wi-Fi, so with both connected the interface scan result is
        // returned; with neither connected the result is an empty string rather than null.
        if (infoMobile != null && infoMobile.isConnected()) {
            return getLocalIpAddress();

        } else if (infoWifi != null && infoWifi.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return intToIp(ipAddress);
        } else {
            return "";
        }
    }

    /**
     * 获取唯一标示
     *
     * @return
     */
    public static String getRandomString() {
        // Builds 32 characters, each drawn uniformly from the 36 lowercase letters and digits; the
        // nextInt bound must equal the alphabet length or characters are skipped or indexing
        // fails.
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            sBuffer.append(str.charAt(random.nextInt(36)));
        }
        return sBuffer.toString();
    }

    public static String getRandomString12() {
        // Same scheme with 12 characters from the 52 upper and lowercase letters.
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < 12; i++) {
            sBuffer.append(str.charAt(random.nextInt(52)));
        }
        return sBuffer.toString();
    }

    /**
     * 获取ip地址
     *
     * @return
     */
    public static String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address in interface enumeration order, skipping
        // IPv6; null when none is found or enumeration fails.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        if (inetAddress instanceof Inet4Address) {
                            return ipAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            //获取IP失败
            return null;
        }
        return null;
    }

    /**
     * 根据正则表达式加位置找字符
     *
     * @param str   要查找的字符串
     * @param regex 正则表达式
     * @param index 第几个
     * @return
     */
    public static int getFromIndex(String str, String regex, Integer index) {

        // Returns the start offset of the index-th match, counting from 1; e.g. "a/b/c" with "/"
        // and index 2 gives 3.
        Matcher slashMatcher = Pattern.compile(regex).matcher(str);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            //第index次匹配时停止
            if (mIdx == index) {
                break;
            }
        }

        // With fewer than index matches, or index below 1, the loop ends on a failed find() and
        // start() throws IllegalStateException.
        return slashMatcher.start();
    }

    @SuppressLint("SimpleDateFormat")
    public static int countAge(String IdNO) {
        if (IdNO.length() != 15 && IdNO.length() != 18) {
            throw new IllegalArgumentException("身份证号长度错误");
        }
        String year;
        String month;
        String day;
        // In an 18-digit ID the birth date is the eight digits from offset 6, so year is 6–9,
        // month 10–11 and day 12–13.
        if (IdNO.length() == 18) {
            year = IdNO.substring(6).substring(0, 4);// 得到年份
            month = IdNO.substring(10).substring(0, 2);
            day = IdNO.substring(12).substring(0, 2);
        } else {
            // A 15-digit ID carries a two-digit year at offsets 6–7, assumed to be in the 1900s,
            // with month and day following.
            year = "19" + IdNO.substring(6, 8);
            month = IdNO.substring(8, 10);
            day = IdNO.substring(10, 12);
        }

        Date date = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        String currentYear = dateformat.format(date).substring(0, 4);
        String currentMonth = dateformat.format(date).substring(5, 7);
        String currentDay = dateformat.format(date).substring(8, 10);
        // Age is the year difference, minus one when the birthday hasn't come yet this year; e.g.
        // birth month 7 with current month 5 subtracts one, and a same-month birth day after today
        // also subtracts one.
        if (Integer.parseInt(month) == Integer.parseInt(currentMonth)) {
            if (Integer.parseInt(day) > Integer.parseInt(currentDay)) {
                return Integer.parseInt(currentYear)
                        - Integer.parseInt(year) - 1;
            } else {
                return Integer.parseInt(currentYear)
                        - Integer.parseInt(year);
            }
        } else if (Integer.parseInt(month) >= Integer.parseInt(currentMonth)) {
            return Integer.parseInt(currentYear) - Integer.parseInt(year) - 1;
        } else {
            return Integer.parseInt(currentYear) - Integer.parseInt(year);
        }

    }

    //权证信息星号加密规则
    public static String handlePhone(String phone) {
        if (StringUtils.isSpace(phone)) {
            return "";
        }
        // Only 11-character input is masked; e.g. "12345678901" becomes "123****8901", and other
        // lengths are returned unchanged.
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String handleLoginName(String userName) {
        if (StringUtils.isSpace(userName)) {
            return "";
        }
        int length = userName.length();
        // Keeps two characters and stars the rest, so the input needs at least two characters or
        // substring throws; e.g. "abcde" becomes "ab***".
        String plainText = userName.substring(0, 2);//前两个字是明文
        for (int i = 0; i < length - 2; i++) {
            plainText = plainText + "*";
        }
        return plainText;
    }

    //权证信息星号加密规则
    public static String handleEmail(String email) {
        if (StringUtils.isSpace(email)) {
            return "";
        }
        if (!email.contains("@")) {
            return email;
        }
        String[] split = email.split("@");
        String plainText = "";
        for (int i = 0; i < split[0].length(); i++) {
            if (i == 0) {
                plainText = split[0].substring(0, 1);
            } else if (i == split[0].length() - 1) {
                plainText = plainText + split[0].substring(split[0].length() - 1);
            } else {
                plainText = plainText + "*";
            }
        }
        return plainText + "@" + split[1];
    }

    //权证信息星号加密规则
    public static String handleUserName(String userName) {
        if (StringUtils.isSpace(userName)) {
            return "";
        }
        int length = userName.length();
        String plainText = "";
        // Stars every character but the last; e.g. "abc" becomes "**c".
        for (int i = 0; i < length - 1; i++) {
            plainText = plainText + "*";
        }
        return plainText + userName.substring(length - 1);
    }

    //权证信息星号加密规则
    public static String handleCardId(String userName) {
        if (StringUtils.isSpace(userName)) {
            return "";
        }
        int length = userName.length();
        String plainText = "";

        // Keeps the first and last character and stars the middle; e.g. "abcde" becomes "a***e",
        // while inputs of one or two characters come back unchanged.
        for (int i = 0; i < length - 1; i++) {
            if (i == 0) {
                plainText = userName.substring(0, 1);
            } else {
                plainText = plainText + "*";
            }
        }
        return plainText + userName.substring(length - 1);
    }

    //权证信息星号加密规则
    public static String handleCardIdNew(String userName) {
        if (StringUtils.isSpace(userName)) {
            return "";
        }
        int length = userName.length();
        String plainText = "";

        // Keeps the first six and last four characters with length-10 stars between; e.g. 18
        // characters give 6 + 8 stars + 4. At length 9 or less the loop is skipped and only the
        // last four characters remain.
        for (int i = 0; i < length - 9; i++) {
            if (i == 0) {
                plainText = userName.substring(0, 6);
            } else {
                plainText = plainText + "*";
            }

        }

        return plainText + userName.substring(length - 4);
    }


}
