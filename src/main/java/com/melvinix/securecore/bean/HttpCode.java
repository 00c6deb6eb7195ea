package com.melvinix.securecore.bean;

/**
 * Fixed header values of the messages to the key server.
 */
public class HttpCode {
    private static final String version = "1.0";
    private static final String Auth_Code = "";
    private static final String App_id = "";

    public static String getVersion() {
        return version;
    }

    public static String getAuth_Code() {
        return Auth_Code;
    }

    public static String getApp_id() {
        return App_id;
    }
}
